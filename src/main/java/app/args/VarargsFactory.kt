/*
 * Wraps any number of arguments, in call order, into a Koin parameter holder.
 */
package app.args

import org.koin.core.parameter.ParametersHolder

object VarargsFactory {

    @JvmStatic
    fun create(vararg parameters: Any): ParametersHolder = ParametersHolder(_values = parameters.toMutableList<Any?>())
}
