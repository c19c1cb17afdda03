/*
 * Each test seeds chats, answers and reminders through repositories taken from the global Koin
 * context, launches MainActivity with onboarding marked done, taps the History tab, and then reads
 * the list's rows through their ChatHistoryAdapter.HistoryViewHolder bindings. After each test
 * Koin is stopped and SolleBex.instance is cleared. StandIns is started once before the class and
 * stopped after it.
 */
package app.history

import app.reminders.waitFor
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.StandIns
import android.app.AlarmManager
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.os.BundleCompat
import androidx.customview.widget.ViewDragHelper
import androidx.recyclerview.widget.RecyclerView
import app.domain.ChatHistoryRepository
import app.domain.OnboardingPreferences
import app.repository.ChatRepository
import app.repository.RemindersRepository
import app.ui.history.ChatHistoryAdapter
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.MainActivity
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.chat.ChatArgs
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import sollebex.SolleBex

/** The History tab of the main screen, from MainActivity's own start. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h900dp")
class HistoryTabTest {
    /**
     * Read when the test instance is built, so a Koin context must already be running then; stop()
     * ends it after every test.
     */
    private val koin = GlobalContext.get()
    private val histories = koin.get<ChatHistoryRepository>()
    private val chats = koin.get<ChatRepository>()
    private val reminders = koin.get<RemindersRepository>()
    private lateinit var activity: MainActivity
    private val list get() = activity.requireViewById<RecyclerView>(R.id.historyList)
    private val emptyState get() = activity.requireViewById<View>(R.id.emptyHistoryGroup).visibility

    @After
    fun stop() {
        stopKoin()
        SolleBex.instance = null
    }

    /** A later launch lands on main; then the History tab is tapped. */
    private fun openHistoryTab() {
        // Both preference writes finish before the activity is built below, so its start reads
        // them.
        runBlocking { koin.get<OnboardingPreferences>().run { resetFirstLaunch(); setOnboardingShown() } }
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Lets 8 seconds of main-looper time pass so delayed launch work has run before the tab is
        // tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8))
        activity.requireViewById<View>(R.id.historyTabFragment).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun answeredChat(question: String, remindIn: Long? = null): Int = runBlocking {
        val chatId = histories.createNewChatHistory(null).chatHistoryId
        chats.addUserMessage(question, chatId)
        val answer = chats.createEmptyResponseMessage(chatId)
        chats.updateMessage(answer.copy(text = "answer to $question", isCompleted = true))
        // The reminder time is now plus remindIn, so 3_600_000 is one hour ahead and -3_600_000 is
        // one hour past.
        remindIn?.let { reminders.createReminder(answer.messageId, null, chatId, System.currentTimeMillis() + it) }
        chatId
    }

    /**
     * Only attached children are read, not every adapter item, which is why the waits check
     * childCount as well as itemCount.
     */
    private fun rows() = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) as ChatHistoryAdapter.HistoryViewHolder }
    private fun row(chatId: Int) = rows().single { it.itemModel.id == chatId }.binding
    /**
     * Gives the timeIcon visibility, then the expiredTimeLabel visibility: a future reminder shows
     * only the time icon, a past one shows both, and no reminder shows neither.
     */
    private fun reminderIcons(chatId: Int) = row(chatId).run { listOf(timeIcon.visibility, expiredTimeLabel.visibility) }

    @Test
    fun pastChatsAreListedWithTheirReminderIconOrTheEmptyState() {
        openHistoryTab()
        waitFor { emptyState == View.VISIBLE }
        assertEquals(0, list.adapter!!.itemCount)

        // These chats are added after the tab is open, so the list has to follow the repository's
        // updates.
        val live = answeredChat("live", remindIn = 3_600_000)
        val expired = answeredChat("expired", remindIn = -3_600_000)
        val plain = answeredChat("plain")
        waitFor { list.adapter!!.itemCount == 3 && list.childCount == 3 }
        assertEquals(View.GONE, emptyState)
        assertEquals(listOf(View.VISIBLE, View.GONE), reminderIcons(live))
        assertEquals(listOf(View.VISIBLE, View.VISIBLE), reminderIcons(expired))
        assertEquals(listOf(View.GONE, View.GONE), reminderIcons(plain))
    }

    @Test
    fun tappingARowReopensThatChat() {
        val chatId = answeredChat("hello")
        openHistoryTab()
        waitFor { list.childCount == 1 }
        row(chatId).foreground.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val nav = activity.navController
        assertEquals(R.id.chatFragment, nav.currentDestination?.id)
        // The destination's arguments hold ChatArgs under CHAT_ARGS, with only the chat id set.
        val args = BundleCompat.getParcelable(nav.currentBackStackEntry!!.arguments!!, "CHAT_ARGS", ChatArgs::class.java)
        assertEquals(ChatArgs(chatId, null, null, null), args)
    }

    @Test
    fun deletingAChatRemovesItsMessagesRemindersAndAlarms() {
        val kept = answeredChat("kept")
        val chatId = answeredChat("gone", remindIn = 3_600_000)
        val alarms = shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager::class.java))
        // Only the chat to be deleted has a reminder, so exactly one alarm is scheduled before the
        // tab opens.
        waitFor { alarms.scheduledAlarms.size == 1 }
        openHistoryTab()
        waitFor { list.childCount == 2 }
        val row = row(chatId)
        row.foreground.performLongClick()
        // A second of looper time lets the long press be handled before the row's state is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The long press opens the row (the slide runs on animation frames).
        assertTrue(row.swipeRevealLayout.run { isOpened || dragHelper.viewDragState == ViewDragHelper.STATE_SETTLING })
        // Taps the delete icon of the opened row, then confirms the dialog by its positive button.
        row.deleteIcon.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // Polls until the history is gone from the repository and the list has dropped to one row.
        waitFor { runBlocking { histories.chatHistories.first() }.none { it.chatHistoryId == chatId } && list.childCount == 1 }
        assertEquals(listOf(kept), rows().map { it.itemModel.id })
        runBlocking {
            assertTrue(chats.observeMessages(chatId).first().isEmpty())
            assertTrue(reminders.getRemindersForChat(chatId).first().isEmpty())
        }
        // Deleting the chat also cancels its reminder's alarm.
        assertTrue(alarms.scheduledAlarms.isEmpty())
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startStandIns() = StandIns.start()

        @JvmStatic
        @AfterClass
        fun stopStandIns() = StandIns.stop()
    }
}
