/*
 * Flat product summary with a display price and trial length in days.
 */
package app.billing.model

data class ShortProductInfo(
    val productId: String,
    val type: String,
    val price: String,
    val trialDays: Int,
    val isReal: Boolean,
)
