/*
 * Builds MainViewModel directly on an in-memory Room database, a DataStore file in a temporary
 * folder, and a FirstAnalyticEvents that only counts trackFirstLaunch calls. It checks that two
 * view models sharing one preferences store fire the first-launch event just once. The
 * ChatAnalyticEvents proxy answers every call with Unit, so its methods do nothing.
 */
package app.main

import app.reminders.waitFor
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.lifecycle.SavedStateHandle
import androidx.room.Room
import app.activity.DeviceTimeProvider
import app.analytics.ChatAnalyticEvents
import app.db.binding.ReminderAlarmScheduler
import app.reminders2.RemindersLocalDataSourceImpl
import app.repository.OnboardingPreferencesImpl
import app.repository.ReminderRepository
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.core.db.ChatDatabase
import kotlinx.coroutines.runBlocking
import app.tab.BottomNavTab
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import tracking.FirstAnalyticEvents
import ui.prompts.RecordingAnalytics
import java.io.File
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MainViewModelTest {
    @get:Rule
    val folder = TemporaryFolder()

    private val context = RuntimeEnvironment.getApplication()
    /**
     * allowMainThreadQueries lets the repository query Room from the test's thread.
     */
    private val db = Room.inMemoryDatabaseBuilder(context, ChatDatabase::class.java).allowMainThreadQueries().build()
    private val reminders = ReminderRepository(RemindersLocalDataSourceImpl(db), ReminderAlarmScheduler(context))
    private val chatAnalytics = Proxy.newProxyInstance(
        ChatAnalyticEvents::class.java.classLoader, arrayOf(ChatAnalyticEvents::class.java),
    ) { _, _, _ -> Unit } as ChatAnalyticEvents

    @After
    fun tearDown() = db.close()

    @Test
    fun firstHomeViewEventFiresOnce() {
        // A file in this test's temporary folder, so no earlier run's preferences are read.
        val prefs = OnboardingPreferencesImpl(PreferenceDataStoreFactory.create { File(folder.root, "onboarding.preferences_pb") })
        var firstLaunchEvents = 0
        val events = object : FirstAnalyticEvents {
            override fun trackFirstLaunch() { firstLaunchEvents++ }
        }
        fun viewModel() = MainViewModel(SavedStateHandle(), prefs, reminders, DeviceTimeProvider(), events, RecordingAnalytics(), chatAnalytics)

        val first = viewModel()
        waitFor { firstLaunchEvents == 1 }
        // The first view model has already stored the first home view as seen.
        assertFalse(runBlocking { prefs.isFirstHomeView() })
        assertEquals(BottomNavTab.Chats, first.selectedTab.value)

        viewModel()
        waitFor { true }
        // The sleep between two waits gives the second view model's work time to fire the event
        // again if it would, before the count is checked.
        Thread.sleep(200)
        waitFor { true }
        assertEquals(1, firstLaunchEvents)
    }
}
