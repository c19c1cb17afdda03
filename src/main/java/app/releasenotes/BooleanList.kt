/*
 * Reports whether every element is true; an empty list gives true.
 */
package app.releasenotes

fun List<Boolean>.allTrue(): Boolean {
    var res = true
    forEach {
        res = res && it
    }
    return res
}
