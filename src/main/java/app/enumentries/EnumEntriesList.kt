/*
 * Presents an enum array as a read-only List whose contains and indexOf run in constant time by
 * checking the element's ordinal slot instead of scanning.
 */
package app.enumentries

import java.io.Serializable

class EnumEntriesList<T : Enum<T>>(private val entries: Array<out T>) :
    AbstractList<T>(), Serializable {

    override val size: Int get() = entries.size

    /**
     * An element counts as present only when the array holds it at its own ordinal position.
     */
    override fun contains(element: T): Boolean {
        val ordinal = element.ordinal
        return entries.getOrNull(ordinal) == element
    }

    override fun get(index: Int): T {
        if (index < 0 || index >= entries.size) {
            throw IndexOutOfBoundsException("index: $index, size: ${entries.size}")
        }
        return entries[index]
    }

    override fun indexOf(element: T): Int {
        val ordinal = element.ordinal
        return if (entries.getOrNull(ordinal) == element) ordinal else -1
    }

    override fun lastIndexOf(element: T): Int = indexOf(element)
}
