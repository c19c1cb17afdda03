package app.pricing

/** Reads and writes a price amount in one number notation. */
internal interface PriceParser {
    fun parsePrice(price: String): Double?
    fun formatPrice(originalPrice: String, amount: Double): String
}
