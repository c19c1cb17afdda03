package subscription

/**
 * Prices of the store's products, asked for by the HTML banner to inject into its page. The app's
 * implementation is app.pricing.SubscriptionPriceProvider; each call answers through its handler.
 */
interface SubscriptionPriceListener {
    fun getPrice(productId: String, priceHandler: PriceHandler)
    fun getPriceWithTrial(productId: String, handler: PriceWithTrialHandler)
}

/** The product's price and, for some products, a price rated per period. */
data class PriceInfo(val price: String, val ratedPrice: String?)

data class PriceWithTrialInfo(val price: String, val canTry: Boolean, val tryPeriodInDays: Int)

fun interface PriceHandler {
    fun handle(priceInfo: PriceInfo)
}

fun interface PriceWithTrialHandler {
    fun handle(priceInfo: PriceWithTrialInfo)
}
