package app.billing.model

/**
 * NotInitialized and None are separate states. Only Existed carries purchase data.
 */
sealed class PurchaseState {
    data object NotInitialized : PurchaseState()

    data class Existed(
        val purchaseTime: Long,
        val productInfo: ProductInfo
    ) : PurchaseState()

    data object None : PurchaseState()
}
