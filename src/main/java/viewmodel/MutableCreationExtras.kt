package viewmodel

/**
 * A type of [CreationExtras] with the ability to write and change the state of the extras.
 */
class MutableCreationExtras(
    initialExtras: CreationExtras = Empty
) : CreationExtras() {
    init {
        // Starts with every entry of initialExtras; a later put under the same key replaces it.
        this.map.putAll(initialExtras.map)
    }

    override fun <T : Any?> get(key: Key<T>): T? {
        // put ties each value's type to its key, so this cast matches the stored value.
        @Suppress("UNCHECKED_CAST")
        return map[key] as T?
    }

    /**
     * Sets a value for the given [key].
     *
     * @param key the [Key] for which the given [value] should be set
     * @param value the value being set for the given [key]
     */
    fun <T : Any> put(key: Key<T>, value: T) {
        map[key] = value
    }
}
