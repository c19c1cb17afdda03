/*
 * Handles comma-grouped prices with a dot decimal, so "1,299.00" parses to 1299.0.
 */
package app.pricing

import format.formatDecimal

internal object CommaThousandsPriceParser : PriceParser {
    override fun parsePrice(price: String): Double? = price.replace(",", "").toDoubleOrNull()
    override fun formatPrice(originalPrice: String, amount: Double): String = amount.formatDecimal(',', '.')
}
