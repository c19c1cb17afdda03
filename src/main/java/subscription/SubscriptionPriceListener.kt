package subscription

/** Prices of the products for the HTML paywall pages (SolleBex), answered through handlers. */
interface SubscriptionPriceListener {
    fun getPrice(productId: String, priceHandler: PriceHandler)
    fun getPriceWithTrial(productId: String, handler: PriceWithTrialHandler)
}

/** A product's price and, for some products, the price rated to another period. */
data class PriceInfo(val price: String, val ratedPrice: String?)

/** A product's price, whether the user can still take its trial and the trial's length. */
data class PriceWithTrialInfo(val price: String, val canTry: Boolean, val tryPeriodInDays: Int)

fun interface PriceHandler {
    fun handle(priceInfo: PriceInfo)
}

fun interface PriceWithTrialHandler {
    fun handle(priceInfo: PriceWithTrialInfo)
}
