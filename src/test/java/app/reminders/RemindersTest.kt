/*
 * Exercises reminders end to end against an in-memory Room database and Robolectric's shadow alarm
 * and notification managers. The tests cover a set-reminder view model storing a reminder and
 * arming its alarm, rejection of past times, the alarm receiver posting a notification, the reboot
 * receiver re-arming future reminders, and the reminder list deleting one entry. Each test
 * instance builds its own database, scheduler and repositories, and aiAnswerInNewChat supplies
 * messages by writing a question and its answer through the real chat repository. Tests that call
 * receivers first register these same repositories in Koin. Saves run off the test thread, so the
 * tests poll with waitFor before asserting.
 */
package app.reminders

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.room.Room
import app.activity.DeviceTimeProvider
import app.analytics.ChatAnalyticEvents
import app.chat.data.ChatMessagesRemoteDataSource
import app.chat.flow.ChatLocalDataSourceImpl
import app.datastore.ChatHistoryLocalDataSource
import app.db.binding.ReminderAlarmScheduler
import app.model.ChatMessage
import app.model.ItemType
import app.reminder.model.ReminderListState
import app.reminder2.SetMessageReminderViewModel
import app.reminders2.RemindersLocalDataSourceImpl
import app.repository.ChatHistoryRepositoryImpl
import app.repository.ChatRepository
import app.repository.ChatRepositoryImpl
import app.repository.PromptChatRepository
import app.repository.ReminderRepository
import app.repository.RemindersRepository
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.core.app.reboot.RebootReceiver
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.core.app.reminders.ReminderAlarmReceiver
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.core.db.ChatDatabase
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.model.UiText
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.chat.reminder.ReminderInterval
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.chat.reminder.ReminderTimeValidator
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.chat.reminder.SetReminderArgs
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RemindersTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Main-thread queries are allowed so that runBlocking reads on the test thread can reach Room
     * directly.
     */
    private val db = Room.inMemoryDatabaseBuilder(context, ChatDatabase::class.java).allowMainThreadQueries().build()
    /**
     * The real scheduler posts to the application's AlarmManager, and the tests read those alarms
     * back through the shadow in alarms.
     */
    private val scheduler = ReminderAlarmScheduler(context)
    private val reminders: RemindersRepository = ReminderRepository(RemindersLocalDataSourceImpl(db), scheduler)
    /**
     * The remote source answers with an empty stream; the tests write answers themselves through
     * updateMessageStream instead.
     */
    private val chats = ChatRepositoryImpl(ChatLocalDataSourceImpl(db), object : ChatMessagesRemoteDataSource {
        override suspend fun sendMessages(messages: List<ChatMessage>): Result<Flow<String>> = Result.success(flowOf())
    })
    /**
     * This proxy answers getAllMessagesFlow with a flow holding one empty list and returns null
     * for every other method.
     */
    private val prompts = fake<PromptChatRepository> { name -> if (name == "getAllMessagesFlow") flowOf(emptyList<Any>()) else null }
    private val alarms = shadowOf(context.getSystemService(AlarmManager::class.java))
    private val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))

    @After
    fun tearDown() {
        // Koin is stopped after every test so that the next startKoin does not meet an already
        // started context; tests that never started Koin pass through this too.
        stopKoin()
        db.close()
    }

    @Test
    fun setReminderIn30MinutesStoresItAndArmsTheAlarm() {
        val chat = runBlocking { aiAnswerInNewChat("Answer") }
        val viewModel = SetMessageReminderViewModel(
            SetReminderArgs(chat.messageId, null, chat.chatHistoryId), reminders, DeviceTimeProvider(), fake<ChatAnalyticEvents>()
        )
        // The 30-minute option makes the UI state compute a time about 30 minutes from now, which
        // is read here before saving so the stored value can be compared exactly.
        viewModel.selectOption(ReminderInterval.DefaultIn30Min.instance)
        val expected = viewModel.uiState.value.computeReminderTime()!!.timeInMillis
        viewModel.setReminderAndClose()

        // Saving runs asynchronously in the view model, so this waits for both the database row
        // and the armed alarm before any assertion.
        waitFor { runBlocking { reminders.getAllReminders().first() }.isNotEmpty() && alarms.scheduledAlarms.isNotEmpty() }
        val stored = runBlocking { reminders.getAllReminders().first() }.single()
        assertEquals(chat.messageId, stored.messageId)
        assertEquals(expected, stored.remindTime)
        // The range allows for time passing between computing the time and this check. If 2 s
        // pass, about 29 min 58 s remain, which is inside 28..30 minutes.
        assertTrue(stored.remindTime - System.currentTimeMillis() in 28 * 60_000L..30 * 60_000L)
        val alarm = alarms.scheduledAlarms.single()
        assertEquals(stored.remindTime, alarm.triggerAtTime)
        // The alarm's PendingIntent keeps the intent the receiver will get. The default of -1
        // makes a missing REMINDER_ID extra fail the id check.
        val fired = shadowOf(alarm.operation).savedIntent
        assertEquals("REMINDER_NOTIFICATION", fired.action)
        assertEquals(stored.reminderId, fired.getIntExtra("REMINDER_ID", -1))
        // Closing the screen is signalled by a command once saving has finished.
        waitFor { viewModel.commands.value != null }
    }

    @Test
    fun aTimeInThePastIsRefused() {
        // Ids of 1 are enough here because this test only computes and validates times and never
        // saves a reminder.
        val viewModel = SetMessageReminderViewModel(SetReminderArgs(1, null, 1), reminders, DeviceTimeProvider(), fake<ChatAnalyticEvents>())
        viewModel.selectOption(ReminderInterval.CustomDateTime.instance)
        // Yesterday's date combined with the current time gives a moment about 24 hours in the
        // past.
        viewModel.setCustomDate(Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -1) })
        viewModel.setCustomTime(Calendar.getInstance())
        val time = viewModel.uiState.value.computeReminderTime()
        assertNotNull(time)
        assertFalse(ReminderTimeValidator.isValid(time))
        // Only the date moves to tomorrow, so the same time of day becomes about 24 hours ahead
        // and passes validation.
        viewModel.setCustomDate(Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 1) })
        assertTrue(ReminderTimeValidator.isValid(viewModel.uiState.value.computeReminderTime()))
    }

    @Test
    fun alarmReceiverPostsTheNotificationThatOpensTheReminder() {
        // The receiver is called outside any app start, so Koin has to hold the repositories
        // before it runs.
        startKoinWithRepositories()
        val chat = runBlocking { aiAnswerInNewChat("Remember this answer") }
        // The reminder is one minute ahead so that creating it arms an alarm, whose intent is
        // taken below.
        runBlocking { reminders.createReminder(chat.messageId, null, chat.chatHistoryId, System.currentTimeMillis() + 60_000) }
        val reminder = runBlocking { reminders.getAllReminders().first() }.single()
        val fired = shadowOf(alarms.scheduledAlarms.single().operation).savedIntent

        // The receiver is invoked directly with the intent the alarm would deliver, so the test
        // never has to advance the clock to the trigger time.
        ReminderAlarmReceiver().onReceive(context, fired)

        waitFor { notifications.allNotifications.isNotEmpty() }
        val notification = notifications.allNotifications.single()
        assertEquals("message_reminders_notification_channel", notification.channelId)
        // The notification text is the AI answer's text, looked up through the stored message id.
        assertEquals("Remember this answer", shadowOf(notification).contentText)
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals("chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.MainActivity", tap.component!!.className)
        // The tap intent uses the lowercase key reminder_id, not the REMINDER_ID key of the alarm
        // intent.
        assertEquals(reminder.reminderId, tap.getIntExtra("reminder_id", -1))
        assertNotNull(context.getSystemService(NotificationManager::class.java)!!.getNotificationChannel("message_reminders_notification_channel"))
    }

    @Test
    fun rebootReceiverReArmsFutureReminders() {
        startKoinWithRepositories()
        runBlocking {
            // One reminder lies an hour ahead and one an hour behind, so the re-arming step has to
            // tell them apart.
            reminders.createReminder(1, null, 1, System.currentTimeMillis() + 3_600_000)
            reminders.createReminder(2, null, 1, System.currentTimeMillis() - 3_600_000)
        }
        val future = runBlocking { reminders.getAllReminders().first() }.first { it.messageId == 1 }
        // A reboot clears every alarm.
        alarms.scheduledAlarms.toList().forEach { context.getSystemService(AlarmManager::class.java)!!.cancel(it.operation!!) }
        // With every alarm cancelled, any alarm seen later can only have come from the reboot
        // receiver.
        assertTrue(alarms.scheduledAlarms.isEmpty())

        RebootReceiver().onReceive(context, Intent(Intent.ACTION_BOOT_COMPLETED))

        waitFor { alarms.scheduledAlarms.isNotEmpty() }
        // Exactly one alarm means the past reminder was skipped, even though creating it had armed
        // one, as the list test's count of 2 shows.
        val alarm = alarms.scheduledAlarms.single()
        assertEquals(future.remindTime, alarm.triggerAtTime)
        assertEquals(future.reminderId, shadowOf(alarm.operation).savedIntent.getIntExtra("REMINDER_ID", -1))
    }

    @Test
    fun remindersListDeletesOne() {
        val first = runBlocking { aiAnswerInNewChat("First answer") }
        val second = runBlocking { aiAnswerInNewChat("Second answer") }
        runBlocking {
            // The first reminder lies a minute ahead and the second a minute behind, giving one
            // live reminder and one expired reminder.
            reminders.createReminder(first.messageId, null, first.chatHistoryId, System.currentTimeMillis() + 60_000)
            reminders.createReminder(second.messageId, null, second.chatHistoryId, System.currentTimeMillis() - 60_000)
        }
        val viewModel = MessageRemindersViewModel(prompts, chats, reminders, DeviceTimeProvider())
        // Items load asynchronously from several flows, so the test waits until both reminders are
        // listed.
        waitFor { (viewModel.state.value as? ReminderListState.Items)?.items?.size == 2 }
        val items = (viewModel.state.value as ReminderListState.Items).items
        // The expired reminder, which belongs to the second chat, is listed first.
        assertEquals(listOf(true, false), items.map { it.isExpired })
        // An item's title is the user question from its chat, which aiAnswerInNewChat always
        // writes as "Question".
        assertEquals("Question", (items[1].title as UiText.TextString).text)
        val toDelete = items.first { !it.isExpired }
        // Both reminders armed alarms when they were created, the past one included.
        assertEquals(2, alarms.scheduledAlarms.size)

        viewModel.onDeletedReminder(toDelete)

        waitFor { (viewModel.state.value as? ReminderListState.Items)?.items?.size == 1 }
        assertEquals(second.messageId, (viewModel.state.value as ReminderListState.Items).items.single().messageId)
        assertNull(runBlocking { reminders.getReminderById(toDelete.id) })
        // Deleting through the view model also cancels that reminder's alarm, so the count drops
        // from 2 to 1.
        assertEquals(1, alarms.scheduledAlarms.size)
    }

    /** A user question and its AI answer in a new chat; returns the answer. */
    private suspend fun aiAnswerInNewChat(answer: String): ChatMessage {
        // Each call opens a new chat history, so every answer belongs to its own chat.
        val history = ChatHistoryRepositoryImpl(ChatHistoryLocalDataSource(db)).createNewChatHistory(null)
        chats.addUserMessage("Question", history.chatHistoryId)
        val message = chats.createEmptyResponseMessage(history.chatHistoryId)
        chats.updateMessageStream(flowOf(answer), message)
        // single throws unless the chat holds exactly one AI answer, so a stray or missing answer
        // fails the calling test here.
        return chats.observeMessages(history.chatHistoryId).first().single { it.type == ItemType.AI_ANSWER }
    }

    private fun startKoinWithRepositories() {
        // Koin hands out these exact instances, so receivers share the test's database and the
        // same shadow alarms.
        startKoin {
            modules(module {
                single { reminders }
                single<ChatRepository> { chats }
                single { prompts }
                single { fake<ChatAnalyticEvents>() }
            })
        }
    }
}
