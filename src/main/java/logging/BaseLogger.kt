/*
 * Filters messages by a minimum level: log forwards to the subclass's write only when the message
 * level is at or above this logger's level.
 */
package logging

import org.koin.core.logger.Level as LogLevel

abstract class BaseLogger(@JvmField val level: LogLevel) {

    fun debug(msg: String) =
        log(LogLevel.DEBUG, msg)

    abstract fun write(level: LogLevel, msg: String)

    fun isEnabled(lvl: LogLevel): Boolean = level <= lvl

    fun log(lvl: LogLevel, msg: String) {
        if (isEnabled(lvl)) write(lvl, msg)
    }

}
