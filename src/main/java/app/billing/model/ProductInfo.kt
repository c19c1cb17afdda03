/*
 * Pairs a product id and type with its details; not consumable unless set.
 */
package app.billing.model

data class ProductInfo(
    val productId: String,
    val type: String,
    val productDetails: ProductDetails,
    val isConsumable: Boolean = false
)
