/*
 * Wraps an enum's values array in an EnumEntriesList view without copying it.
 */
package app.enumentries

fun <T : Enum<T>> enumEntries(entries: Array<T>): EnumEntriesList<T> {
    return EnumEntriesList(entries)
}
