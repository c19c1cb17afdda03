package app.di.scope

import org.koin.core.Koin
import org.koin.core.definition.BeanDefinition
import java.util.concurrent.ConcurrentHashMap

/**
 * Registry of instances and of the definitions kept by index for a [Koin] container.
 */
class InstanceRegistry(val _koin: Koin) {
    /**
     * Instances keyed by any object; concurrent, so null keys and values are rejected with an
     * exception.
     */
    val instances = ConcurrentHashMap<Any, Any>()

    /**
     * Definitions keyed by index; a plain HashMap, unlike the concurrent instances map.
     */
    val factories = HashMap<Int, BeanDefinition<*>>()

}
