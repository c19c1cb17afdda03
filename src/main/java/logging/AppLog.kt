package logging

import timber.log.Timber

/**
 * The app's log facade over Timber: each line goes out under the tag last set on [logger].
 */
object AppLog {
    @JvmStatic
    val logger = Logger()

    fun tag(tag: String): Logger = logger.also { it.tag = tag }

    fun log(msg: String) = logger.log(msg)

    fun log(msg: () -> String) = logger.log(msg())

    fun debug(msg: String) = logger.debug(msg)

    fun d(msg: String) = logger.debug(msg)

    fun logThrowable(t: Throwable) = logger.error(t, t.message ?: t.toString())

    class Logger {
        var tag: String? = null

        fun log(msg: String) = debug(msg)

        fun debug(msg: String) = tree().d(msg)

        fun info(msg: String) = tree().i(msg)

        fun error(msg: String) = tree().e(msg)

        fun error(t: Throwable, msg: String) = tree().e(t, msg)

        private fun tree() = tag?.let { Timber.tag(it) } ?: Timber.Forest
    }
}
