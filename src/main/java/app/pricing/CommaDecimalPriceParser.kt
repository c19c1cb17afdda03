/*
 * Reads and writes prices whose only separator is a decimal mark, either comma or dot.
 */
package app.pricing

import java.text.NumberFormat
import java.util.Locale
import kotlin.math.pow
import kotlin.math.roundToInt

internal object CommaDecimalPriceParser : PriceParser {
    override fun parsePrice(price: String): Double? = price.replace(',', '.').toDoubleOrNull()

    override fun formatPrice(originalPrice: String, amount: Double): String {
        val multiplyFactor = 10.0.pow(2)
        // Rounds to two decimals: 0.7692 becomes 76.92, then 77, then 0.77.
        val valueWithPrecision = (amount * multiplyFactor).roundToInt() / multiplyFactor
        // The number is formatted in the default locale, then its marks are swapped so that "0.77"
        // becomes "0,77" when the original was "39,99".
        return NumberFormat.getNumberInstance(Locale.getDefault(Locale.Category.FORMAT))
            .apply {
                isGroupingUsed = true
                maximumFractionDigits = 2
            }
            .format(valueWithPrecision)
            .replace(if (',' in originalPrice) '.' else ',', if (',' in originalPrice) ',' else '.')
    }
}
