/*
 * Answers price requests for subscription products with data from the billing repository and
 * passes each result straight to the caller's handler. getPriceWithTrial adds trial eligibility
 * and trial length. getPrice adds a rated price for one product only, made by rewriting the number
 * inside the store's formatted price string. That rewrite tries four number notations in turn and
 * uses the parser tied to the first one that matches.
 */
package app.pricing

import app.repository.BillingRepository
import format.firstMatch
import subscription.PriceHandler
import subscription.PriceInfo
import subscription.PriceWithTrialHandler
import subscription.PriceWithTrialInfo
import subscription.SubscriptionPriceListener
import timber.log.Timber

internal class SubscriptionPriceProvider(
    private val billingRepository: BillingRepository,
) : SubscriptionPriceListener {

    override fun getPriceWithTrial(productId: String, handler: PriceWithTrialHandler) {
        val productInfo = billingRepository.getShortProductInfo(productId)
        val canUseTrial = billingRepository.isTrialEligible(productId)
        // Timber.tag sets the tag only for the next log call, which is the d call below.
        Timber.tag("SnInjectedDataProvider")
        Timber.d(
            "getPriceWithTrial: productId=$productId" +
                " canUseTrial=$canUseTrial" +
                " productInfo=$productInfo"
        )
        val priceInfo = PriceWithTrialInfo(
            price = productInfo.price,
            canTry = canUseTrial,
            tryPeriodInDays = productInfo.trialDays,
        )

        handler.handle(priceInfo)
    }

    override fun getPrice(productId: String, priceHandler: PriceHandler) {
        val productInfo = billingRepository.getShortProductInfo(productId)
        // Every other product gets a null rated price. Example: "US$39.99" times 0.01923 is about
        // 0.769, which becomes "US$0.77" under an English default locale.
        val rateFactor = if (productId == "chatgen.android.sub.1y_40") 0.01923 else null
        val ratedPrice = rateFactor?.let {
            if (it == 1.0) {
                productInfo.price
            } else {
                parsePriceString(productInfo.price, it)
            }
        }
        Timber.tag("SnInjectedDataProvider")
        Timber.d(
            "getPrice: productId=$productId" +
                " productInfo=$productInfo" +
                " rateFactor=$rateFactor" +
                " ratedPrice=$ratedPrice"
        )

        val priceInfo = PriceInfo(
            productInfo.price,
            ratedPrice,
        )

        priceHandler.handle(priceInfo)
    }

    // Finds the amount in the first matching notation and replaces it with the rated amount
    private fun parsePriceString(price: String, rateFactor: Double): String? {
        // Grouped notations are tried before the plain one because the last pattern would match
        // "1,299" inside "1,299.00" and read it as 1.299.
        var priceParser: PriceParser = SpacePriceParser
        var priceMatch = price.firstMatch(Regex("[0-9]{1,3}([ \u00a0\u202f][0-9]{3})+[.,][0-9]+"))
        if (priceMatch == null) {
            priceParser = CommaThousandsPriceParser
            priceMatch = price.firstMatch(Regex("[0-9]{1,3}(\\,[0-9]{3})+\\.[0-9]+"))
        }
        if (priceMatch == null) {
            priceParser = DotThousandsPriceParser
            priceMatch = price.firstMatch(Regex("[0-9]{1,3}(\\.[0-9]{3})+\\,[0-9]+"))
        }
        if (priceMatch == null) {
            priceParser = CommaDecimalPriceParser
            // A decimal part is required, so a whole-number price such as "$40" finds no match and
            // yields null.
            priceMatch = price.firstMatch(Regex("[0-9]{1,13}([.,][0-9]+)"))
        }
        if (priceMatch == null) return null

        val priceAmount = priceParser.parsePrice(priceMatch) ?: return null
        // Each occurrence of the matched text is replaced, which keeps the currency symbol and
        // surrounding text.
        return price.replace(priceMatch, priceParser.formatPrice(priceMatch, priceAmount * rateFactor))
    }
}
