package yc

/** A value that maps to T, or to null when there is nothing to hand on. */
interface Mappable<T : Any> {
    fun mapped(): T?
}
