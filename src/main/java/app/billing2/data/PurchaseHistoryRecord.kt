/*
 * One product from a Play purchase history record, with its purchase time in milliseconds.
 */
package app.billing2.data

data class PurchaseHistoryRecord(
    val productId: String,
    val purchaseTime: Long,
)
