package viewmodel2

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.core.parameter.ParametersHolder
import kotlin.reflect.KClass

/**
 * Asks for SavedStateHandle are answered from the creation extras. All other types fall back to the args taken
 * from the wrapper.
 */
internal class ExtrasInjector(
    maybeWrapper: (() -> ParametersHolder?)?,
    private val extras: CreationExtras
) : ParametersHolder(copyArgs(maybeWrapper)) {
    override fun <T> elementAt(index: Int, clazz: KClass<*>): T {
        return when (clazz) {
            // For SavedStateHandle the index is ignored and the value comes from the extras.
            SavedStateHandle::class -> extras.createSavedStateHandle() as T
            else -> super.elementAt(index, clazz)
        }
    }

    override fun <T> getOrNull(clazz: KClass<*>): T? {
        return when (clazz) {
            SavedStateHandle::class -> extras.createSavedStateHandle() as T
            else -> super.getOrNull(clazz)
        }
    }

    companion object {
        /**
         * A null factory, or a factory returning null, gives an empty argument list.
         */
        private fun copyArgs(maybeWrapper: (() -> ParametersHolder?)?): MutableList<Any?> {
            val args = maybeWrapper?.invoke()?.values
            return if (args != null) {
                args.toMutableList()
            } else {
                ArrayList<Any?>()
            }
        }
    }
}
