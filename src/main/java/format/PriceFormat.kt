package format

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

/** The first part of this text that [regex] matches, or null. */
fun String.firstMatch(regex: Regex): String? = regex.find(this, 0)?.value

/** Two decimals with the given grouping and decimal marks: 1234.5 with ',' '.' gives "1,234.50". */
fun Double.formatDecimal(groupingSeparator: Char, decimalSeparator: Char): String {
    val symbols = DecimalFormatSymbols().apply {
        this.groupingSeparator = groupingSeparator
        this.decimalSeparator = decimalSeparator
    }
    return DecimalFormat("#,###.00", symbols).format(this)
}
