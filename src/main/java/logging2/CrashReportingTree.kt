package logging2

import android.util.Log
import qa.m_2
import qa.x_2
import qa.y_2

/**
 * Logging tree that forwards info, warning, error and assert messages to the crash reporter
 * and additionally records errors as exceptions.
 */
class CrashReportingTree : nj.a_2.b_2() {

    /**
     * Priorities other than error, info, warn and assert, such as verbose and debug, are dropped.
     */
    override fun h(priority: Int, tag: String?, message: String, t: Throwable?) {
        when (priority) {
            // Each error is queued twice: once as a log line and once as a throwable report.
            Log.ERROR -> {
                val crashlytics = za.a_2.a()
                val log = "$tag: $message"
                // Queue the message with the time elapsed since the reporter started
                val core = crashlytics.a
                val elapsed = System.currentTimeMillis() - core.d
                val controller = core.g
                controller.e.a(x_2(controller, elapsed, log))
                // Without a throwable, the message is wrapped in LoggedException so every error
                // still produces a report.
                val throwable = t ?: LoggedException(message)
                // Queue the throwable as a non-fatal report for the current thread
                val errorController = core.g
                val thread = Thread.currentThread()
                // This is an absolute wall-clock time, unlike the relative offset queued with the
                // log line.
                val timestamp = System.currentTimeMillis()
                val record = y_2(errorController, timestamp, throwable, thread)
                val worker = errorController.e
                worker.a(m_2(record))
            }

            Log.INFO, Log.WARN, Log.ASSERT -> {
                val crashlytics = za.a_2.a()
                val log = "$tag: $message"
                // Queue the message with the time elapsed since the reporter started
                val core = crashlytics.a
                val elapsed = System.currentTimeMillis() - core.d
                val controller = core.g
                controller.e.a(x_2(controller, elapsed, log))
            }
        }
    }

    /**
     * Exception wrapper for logged messages without actual throwables.
     */
    class LoggedException(message: String) : Exception(message)
}
