package text

/**
 * Upper-cases the first character if it is an ASCII lowercase letter.
 */
fun String.capitalize(): String {
    if (isEmpty()) return this
    val first: Char = this.get(0)
    // Only 'a'..'z' is upper-cased, so "éa" and "1a" come back unchanged.
    return if (first in 'a'..'z') first.uppercaseChar() + this.substring(1) else this
}


/**
 * Checks if this string contains an ASCII uppercase letter at the specified [index].
 *
 */
internal fun String.isUpperAt(index: Int): Boolean = this[index] in 'A'..'Z'

/**
 * Lowers only 'A'..'Z' and keeps the length, so "ÄB" becomes "Äb".
 */
internal fun String.toLowerAscii(): String {
    val builder = StringBuilder(length)
    for (index in 0 until length) {
        val ch = this[index]
        builder.append(if (ch in 'A'..'Z') ch.lowercaseChar() else ch)
    }
    return builder.toString()
}
