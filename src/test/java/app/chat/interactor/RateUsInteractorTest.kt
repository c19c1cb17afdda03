/*
 * Checks when the rate-us prompt is due. A RateUsInteractor runs over a DataStore sent-message
 * counter in a temporary folder and the remote-config defaults. Each simulated send increments the
 * counter and then asks the interactor, collecting RateApp or null.
 */
package app.chat.interactor

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import app.navigation.NavigationCommand
import app.repository.RemoteConfigRepositoryImpl
import datastore.MessageCountStore
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RateUsInteractorTest {
    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun reviewCommandFollowsTheSecondSentMessageOnly() = runBlocking {
        val store = MessageCountStore(PreferenceDataStoreFactory.create { File(folder.root, "count.preferences_pb") })
        val interactor = RateUsInteractor(RemoteConfigRepositoryImpl(RuntimeEnvironment.getApplication()), store)
        // Counts 1, 2 and 3 give null, RateApp and null, so only the second message triggers the
        // prompt.
        val commandsAfterEachMessage = (1..3).map {
            // What the chat does after a message is sent: count it, then ask whether to rate.
            store.incrementSentMessages()
            if (interactor.needShowRateUsAfterUserSentMessage()) NavigationCommand.RateApp else null
        }

        assertEquals(listOf(null, NavigationCommand.RateApp, null), commandsAfterEachMessage)
    }
}
