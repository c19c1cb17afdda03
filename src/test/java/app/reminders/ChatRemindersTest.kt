/*
 * Each test seeds a stored chat with answers() and reminders with remind(), then builds
 * MainActivity through Robolectric, either by navigating to ChatFragment in openChat or by
 * launching with a notification intent. activity is lazy, so a test can set launchIntent before
 * its first read, which is when the activity is built. Koin is stopped and SolleBex.instance is
 * cleared after each test, while StandIns runs for the whole class.
 */
package app.reminders

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.StandIns
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.domain.ChatHistoryRepository
import app.domain.OnboardingPreferences
import app.model.ChatMessage
import app.model.ItemType
import app.repository.ChatRepository
import app.repository.RemindersRepository
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.MainActivity
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.chat.ChatArgs
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.chat.ChatFragment
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.chat.reminder.SetReminderArgs
import android.widget.TextView
import androidx.core.os.BundleCompat
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import sollebex.SolleBex

/** Reminders on the chat screen: the app started as AppStartTest does, a stored chat opened in its nav graph. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChatRemindersTest {
    private var launchIntent: Intent? = null
    /**
     * Built on first read with whatever launchIntent holds at that moment; setting it afterwards
     * has no effect.
     */
    private val activity by lazy { Robolectric.buildActivity(MainActivity::class.java, launchIntent).setup().get() }
    private val koin = GlobalContext.get()
    private val reminders = koin.get<RemindersRepository>()
    /**
     * Null until the chat screen has inflated its list, so the waits can poll it.
     */
    private val list get() = activity.findViewById<RecyclerView>(R.id.chatList)?.layoutManager

    @After
    fun stop() {
        stopKoin()
        SolleBex.instance = null
    }

    /** A stored chat of [n] questions with their answers; returns the answers. */
    private fun answers(n: Int): List<ChatMessage> = runBlocking {
        val chatId = koin.get<ChatHistoryRepository>().createNewChatHistory(null).chatHistoryId
        val chats = koin.get<ChatRepository>()
        repeat(n) {
            chats.addUserMessage("Question $it", chatId)
            // Streams a one-item flow into a new empty answer, so answer i reads Answer i.
            chats.updateMessageStream(flowOf("Answer $it"), chats.createEmptyResponseMessage(chatId))
        }
        // Keeps only answers, in the order observeMessages returns them, so index i is the answer
        // to Question i.
        chats.observeMessages(chatId).first().filter { it.type == ItemType.AI_ANSWER }
    }

    /**
     * inMs is added to the current time, so a negative value makes the reminder already due.
     */
    private fun remind(answer: ChatMessage, inMs: Long) =
        runBlocking { reminders.createReminder(answer.messageId, null, answer.chatHistoryId, System.currentTimeMillis() + inMs) }

    /** Opens the chat of [answer] and returns the row at [position] once it is laid out. */
    private fun openChat(answer: ChatMessage, position: Int, reminderMessageId: Int? = null): View {
        // Navigating needs the graph to be set, so this waits for a current destination first.
        waitFor(50) { activity.navController.currentDestination != null }
        // reminderMessageId, when given, is the message the chat is to open at.
        activity.navController.navigate(R.id.chatFragment, ChatFragment.newInstance(null, answer.chatHistoryId, reminderMessageId))
        waitFor(50) { list?.findViewByPosition(position) != null }
        return list!!.findViewByPosition(position)!!
    }

    @Test
    fun reminderOptionOnAnAnswerOpensTheSetReminderSheet() {
        val answer = answers(1).single()
        // Row 0 is the question and row 1 is its answer.
        openChat(answer, 1).requireViewById<View>(R.id.optionReminderBtn).performClick()

        // The sheet is a navigation destination, and its arguments are read back from the back
        // stack entry.
        waitFor(50) { activity.navController.currentDestination?.id == R.id.setMessageReminderBottomSheetDialogFragment }
        val args = activity.navController.currentBackStackEntry!!.arguments!!
        assertEquals(SetReminderArgs(answer.messageId, null, answer.chatHistoryId),
            BundleCompat.getParcelable(args, "SET_REMINDER_ARGS", SetReminderArgs::class.java))
    }

    @Test
    fun chatOpenedAtARemindedMessageScrollsToAndViewsIt() {
        val answer = answers(15)[5]
        remind(answer, -60_000)
        // Questions and answers alternate: the 6th answer is row 11; a chat opened plainly shows its end (row 30).
        val row = openChat(answer, 11, answer.messageId)
        // The row at 11 holds the reminded answer's text.
        assertEquals("Answer 5", row.requireViewById<TextView>(R.id.message).text.toString())
        assertEquals(null, list!!.findViewByPosition(30))
        // Shown and highlighted, its reminder, already due, is done with.
        waitFor(50) { runBlocking { reminders.getAllReminders().first() }.isEmpty() }
    }

    @Test
    fun panelCountsSetRemindersAndSeeAllOpensTheListWhoseRowOpensItsChat() {
        val (first, second) = answers(2)
        // One reminder is an hour ahead and one was due a minute ago; the panel below is expected
        // to count one.
        remind(first, 3_600_000)
        remind(second, -60_000)
        openChat(first, 1)

        waitFor(50) { activity.requireViewById<View>(R.id.remindersPanel).isShown }
        assertEquals("1 reminder set", activity.requireViewById<TextView>(R.id.setRemindersCountText).text.toString())
        activity.requireViewById<View>(R.id.seeAllRemindersBtn).performClick()
        waitFor(50) { activity.navController.currentDestination?.id == R.id.messageRemindersFragment }

        // Rows go by time: the later reminder, on the first answer, is the second row.
        val rows = { activity.findViewById<RecyclerView>(R.id.recycler_view)?.layoutManager }
        // Position 1 is the second row, the first answer's reminder.
        waitFor(50) { rows()?.findViewByPosition(1) != null }
        rows()!!.findViewByPosition(1)!!.requireViewById<View>(R.id.card).performClick()
        waitFor(50) { activity.navController.currentDestination?.id == R.id.chatFragment }
        // ChatArgs carries the chat id and the reminded message id.
        assertEquals(ChatArgs(first.chatHistoryId, null, first.messageId, null), BundleCompat.getParcelable(
            activity.navController.currentBackStackEntry!!.arguments!!, "CHAT_ARGS", ChatArgs::class.java))
    }

    @Test
    fun notificationTapOnALaterLaunchOpensTheChatAtTheRemindedMessage() {
        val answer = answers(2)[1]
        remind(answer, 60_000)
        // The stored reminder's id is what the notification intent carries.
        val id = runBlocking { reminders.getAllReminders().first() }.single().reminderId
        // Onboarding is marked done before the activity is built, as for a later launch.
        runBlocking { koin.get<OnboardingPreferences>().run { resetFirstLaunch(); setOnboardingShown() } }
        // The notification's tap, as ReminderAlarmReceiver builds it.
        launchIntent = Intent().setClassName(RuntimeEnvironment.getApplication(), MainActivity::class.java.name).putExtra("reminder_id", id)

        // This first read of activity builds it with the reminder intent.
        waitFor(200) { activity.navController.currentDestination?.id == R.id.chatFragment }
        assertEquals(ChatArgs(answer.chatHistoryId, null, answer.messageId, null), BundleCompat.getParcelable(
            activity.navController.currentBackStackEntry!!.arguments!!, "CHAT_ARGS", ChatArgs::class.java))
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
