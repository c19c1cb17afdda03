/*
 * A bought product reported to purchase listeners, with its time and price details.
 */
package app.billing2.data

import app.billing.model.ProductInfo

data class PurchaseInfo(
    val productId: String,
    val purchaseTime: Long,
    val productInfo: ProductInfo,
)
