/*
 * Checks that ActivityHolder, used through both its installer and provider interfaces, returns the
 * activity set after the activity resumes. It must return null once it has been cleared after the
 * activity stops. Robolectric drives the lifecycle around the explicit set and clear calls.
 */
package app.activity

import android.app.Activity
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ActivityHolderTest {

    @Test
    fun holdsTheActivityWhileItIsInTheForeground() {
        val holder = ActivityHolder()
        // Both views are the same object, so a value set through one is read through the other.
        val installer: ActivityProviderInstaller = holder
        val provider: ActivityProvider = holder
        val controller = Robolectric.buildActivity(Activity::class.java).create()

        // What AppLifecycleObserver does when the activity starts and stops.
        controller.start().resume()
        installer.setActivity(controller.get())
        assertSame(controller.get(), provider.getActivity())

        controller.pause().stop()
        installer.clearActivity()
        assertNull(provider.getActivity())
    }
}
