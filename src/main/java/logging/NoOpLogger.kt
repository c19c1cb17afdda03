/*
 * A BaseLogger with level NONE, so log passes only NONE-level messages.
 */
package logging

import org.koin.core.logger.Level as LogLevel

class NoOpLogger : BaseLogger(LogLevel.NONE) {
    // Discards every message.
    override fun write(level: LogLevel, msg: String) {
    }
}
