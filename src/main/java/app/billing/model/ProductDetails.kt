/*
 * Holds a store product's details, with the price as display text and as a numeric amount.
 */
package app.billing.model

import java.time.Period

data class ProductDetails(
    val title: String,
    val description: String,
    val freeTrialPeriod: Period,
    val price: String,
    val priceAmount: Double,
    val priceCurrencyCode: String,
    val subscriptionPeriod: Period,
) {
    /**
     * True for any nonzero trial Period.
     */
    val hasFreeTrial = !freeTrialPeriod.isZero
}
