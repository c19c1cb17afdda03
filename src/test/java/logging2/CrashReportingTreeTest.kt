/*
 * Checks which log priorities CrashReportingTree forwards: debug lines are dropped, info and error
 * lines are logged as "log tag: message", and an error also adds a "non-fatal" entry with a
 * LoggedException.
 */
package logging2

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CrashReportingTreeTest {

    @After
    fun uproot() = Timber.uprootAll()

    @Test
    fun infoAndAboveReachCrashlyticsAndErrorsAreNonFatal() {
        Timber.plant(CrashReportingTree())

        Timber.tag("Chat").d("dropped")
        Timber.tag("Chat").i("opened")
        Timber.tag("Chat").e("send failed")

        val logs = ShadowLog.getLogsForTag("Crashlytics")
        // The debug line is missing, and the error adds a third, non-fatal entry.
        assertEquals(listOf("log Chat: opened", "log Chat: send failed", "non-fatal"), logs.map { it.msg })
        assertTrue(logs.last().throwable is CrashReportingTree.LoggedException)
    }
}
