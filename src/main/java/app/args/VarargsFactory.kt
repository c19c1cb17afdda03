package app.args

import app.collections.ArrayUtils

object VarargsFactory {

    /**
     * Static so Java callers see create(Object...) and may pass an Object array as parameters.
     */
    @JvmStatic
    fun create(vararg parameters: Any): ArgsWrapper = ArgsWrapper(args = ArrayUtils.toList<Any>(parameters));
}
