package viewmodel2

import androidx.lifecycle.d0_2
import androidx.lifecycle.e0_2
import app.args.ArgsWrapper
import ce.ListUtils
import viewmodel.MutableCreationExtras
import kotlin.reflect.KClass

/**
 * Asks for d0_2 are answered from the creation extras. All other types fall back to the args taken
 * from the wrapper.
 */
internal class ExtrasInjector(
    maybeWrapper: (() -> ArgsWrapper?)?,
    private val extras: MutableCreationExtras
) : ArgsWrapper(copyArgs(maybeWrapper)) {
    override fun <T> resolve(index: Int, clazz: KClass<*>): T {
        return when (clazz) {
            // For d0_2 the index is ignored and the value comes from the extras.
            d0_2::class -> e0_2.a(extras) as T
            else -> super.resolve(index, clazz)
        }
    }

    override fun <T> resolveClass(clazz: KClass<*>): T {
        return when (clazz) {
            d0_2::class -> e0_2.a(extras) as T
            else -> super.resolveClass(clazz)
        }
    }

    companion object {
        /**
         * A null factory, or a factory returning null, gives an empty argument list.
         */
        private fun copyArgs(maybeWrapper: (() -> ArgsWrapper?)?): List<Any> {
            val args = maybeWrapper?.invoke()?.args
            return if (args != null) {
                ListUtils.toMutableList(args)
            } else {
                ArrayList<Any>()
            }
        }
    }
}
