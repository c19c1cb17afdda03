/*
 * Checks that MessageCountStore starts at zero sent messages and counts each increment, using a
 * real preferences DataStore.
 */
package datastore

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MessageCountStoreTest {
    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun sentMessageCountRisesAfterEachMessage() = runBlocking {
        // The file lies in a per-test temporary folder, so every run starts with an empty store.
        val store = MessageCountStore(PreferenceDataStoreFactory.create { File(folder.root, "count.preferences_pb") })

        assertEquals(0, store.getSentMessagesCount())
        store.incrementSentMessages()
        store.incrementSentMessages()
        assertEquals(2, store.getSentMessagesCount())
    }
}
