/*
 * Internal record of a subscription product id and its purchase time.
 */
package app.billing.model

internal data class SubsHistoryRecord(
    val productId: String,
    val purchaseTime: Long
)
