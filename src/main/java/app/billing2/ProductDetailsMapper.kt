/*
 * Converts a Play Billing product details object into the app's product info model. Subscriptions
 * take the trial length from the first free pricing phase and the price and period from the first
 * paid one; other products take their one-time offer price with zero periods. Missing offer data
 * throws.
 */
package app.billing2

import com.android.billingclient.api.ProductDetails
import java.time.Period
import app.billing.model.ProductDetails as ProductMeta
import app.billing.model.ProductInfo

internal fun ProductDetails.toProductModel(): ProductInfo {
    val subs = this.subscriptionOfferDetails
    val meta = if (subs != null) {
        // Subscription.
        // Let's compute trial period, subscription period and an actual price.
        val pricingPhaseList = (subs.firstOrNull() ?: error("No subscriptionDetails in ProductDetails $this"))
            .pricingPhases.pricingPhaseList
        val freePhase = pricingPhaseList.find { it.priceAmountMicros == 0L }
        // With only free phases, the last phase stands in as the paid one.
        val paidPhase = pricingPhaseList.find { it.priceAmountMicros != 0L } ?: pricingPhaseList.last()

        // Parse trial period
        val billingPeriod2 = freePhase?.billingPeriod?.takeIf { it.isNotBlank() }
        // A blank or unparsable ISO-8601 period, or no free phase, falls back to zero; for
        // example, "P1W" parses to seven days.
        val trialPeriod = billingPeriod2
            ?.let { runCatching { Period.parse(it) }.getOrNull() }
            ?: Period.ZERO

        // Parse subscription period
        val billingPeriod1 = paidPhase.billingPeriod.takeIf { it.isNotBlank() }
        val subscriptionPeriod = billingPeriod1
            ?.let { runCatching { Period.parse(it) }.getOrNull() }
            ?: Period.ZERO

        ProductMeta(
            this.title,
            this.description,
            trialPeriod,
            paidPhase.formattedPrice,
            paidPhase.priceAmountMicros / 1000000.0,
            paidPhase.priceCurrencyCode,
            subscriptionPeriod
        )
    } else {
        // One-time purchase.
        val oneTimeOffer = this.oneTimePurchaseOfferDetails
            ?: error("No ProductDetails $this")

        ProductMeta(
            this.title,
            this.description,
            Period.ZERO,
            oneTimeOffer.formattedPrice,
            oneTimeOffer.priceAmountMicros / 1000000.0,
            oneTimeOffer.priceCurrencyCode,
            Period.ZERO
        )
    }

    // The product type comes straight from the billing details, not from which branch ran.
    return ProductInfo(this.productId, this.productType, meta)
}
