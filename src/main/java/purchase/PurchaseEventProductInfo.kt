/*
 * Product details attached to a purchase-success event: identifier, type, currency and price.
 */
package purchase

data class PurchaseEventProductInfo(
    val productId: String,
    val type: String,
    val priceCurrencyCode: String,
    val price: Double
)
