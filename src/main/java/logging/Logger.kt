/*
 * Each method has a default body writing through Timber under the given tag. Implementations
 * override only what they change, and Default serves as a ready instance.
 */
package logging

import timber.log.Timber

/**
 * The banner SDK's log: every line goes to Timber under the given tag.
 */
interface Logger {
    fun debug(tag: String, message: String?) = Timber.tag(tag).d(message)
    fun info(tag: String, message: String?) = Timber.tag(tag).i(message)
    fun warn(tag: String, message: String?) = Timber.tag(tag).w(message)
    fun warn(tag: String, throwable: Throwable) = Timber.tag(tag).w(throwable)
    fun error(tag: String, throwable: Throwable) = Timber.tag(tag).e(throwable)
    fun error(tag: String, message: String?, throwable: Throwable?) = Timber.tag(tag).e(throwable, message)
    /**
     * log and write are both debug under other names.
     */
    fun log(source: String, message: String?) = debug(source, message)
    fun write(tag: String, message: String?) = debug(tag, message)

    companion object Default : Logger
}
