/*
 * Purchase status: not yet initialized, an existing purchase with its time and product, or none.
 */
package app.billing.model

sealed class PurchaseState {
    data object PurchaseNotInitialized : PurchaseState()

    data class PurchaseExisted(
        val purchaseTime: Long,
        val productInfo: ProductInfo
    ) : PurchaseState()

    data object PurchaseNone : PurchaseState()
}
