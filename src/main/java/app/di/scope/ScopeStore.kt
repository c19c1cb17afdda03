package app.di.scope

import org.koin.core.Koin
import java.util.concurrent.ConcurrentHashMap

/**
 * Keeps a concurrent map of values for a [Koin] container.
 */
class ScopeStore(val _koin: Koin) {
    /**
     * ConcurrentHashMap: null keys and values are rejected with an exception.
     */
    val instances = ConcurrentHashMap<Any, Any>()
}
