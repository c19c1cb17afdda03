package app.pricing

import format.formatDecimal

/**
 * Handles dot-grouped prices with a comma decimal, so "1.299,00" becomes "1299.00" before parsing.
 */
internal object DotThousandsPriceParser : PriceParser {
    override fun parsePrice(price: String): Double? = price.replace(".", "").replace(',', '.').toDoubleOrNull()
    override fun formatPrice(originalPrice: String, amount: Double): String = amount.formatDecimal('.', ',')
}
