package logging2

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

/**
 * Logging tree that forwards info, warning, error and assert messages to the crash reporter
 * and additionally records errors as exceptions.
 */
class CrashReportingTree : Timber.Tree() {

    /**
     * Priorities other than error, info, warn and assert, such as verbose and debug, are dropped.
     */
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        when (priority) {
            // Each error is queued twice: once as a log line and once as a throwable report.
            Log.ERROR -> {
                val crashlytics = FirebaseCrashlytics.getInstance()
                val log = "$tag: $message"
                // Queue the message with the time elapsed since the reporter started
                crashlytics.log(log)
                // Without a throwable, the message is wrapped in LoggedException so every error
                // still produces a report.
                val throwable = t ?: LoggedException(message)
                // Queue the throwable as a non-fatal report for the current thread
                crashlytics.recordException(throwable)
            }

            Log.INFO, Log.WARN, Log.ASSERT -> {
                val crashlytics = FirebaseCrashlytics.getInstance()
                val log = "$tag: $message"
                // Queue the message with the time elapsed since the reporter started
                crashlytics.log(log)
            }
        }
    }

    /**
     * Exception wrapper for logged messages without actual throwables.
     */
    class LoggedException(message: String) : Exception(message)
}
