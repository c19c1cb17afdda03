/*
 * Handles space-grouped prices by stripping regular, no-break and narrow no-break spaces, so "1
 * 299,00" parses to 1299.0.
 */
package app.pricing

import format.formatDecimal

internal object SpacePriceParser : PriceParser {
    override fun parsePrice(price: String): Double? {
        return price.replace("[\u0020\u00a0\u202f]".toRegex(), "").replace(',', '.').toDoubleOrNull()
    }

    override fun formatPrice(originalPrice: String, amount: Double): String {
        return amount.formatDecimal('\u00a0', if (',' in originalPrice) ',' else '.')
    }
}
