/*
 * Seeds answered chats through the repositories of the MainScreenTest base, starts the app on its
 * main screen and checks the History tab, then opens and leaves chats to see what stays stored.
 * ids and texts each read one snapshot of a repository flow, so every check that uses them is
 * polled in waitUntil. openAndLeave navigates to ChatFragment, waits for its view and any extra
 * condition, presses back, and waits until no ChatFragment remains.
 */
package app.history

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.domain.ChatHistoryRepository
import app.repository.ChatRepository
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.chat.ChatFragment
import java.util.Calendar
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import ui.prompts.MainScreenTest

/** History upkeep from the app's start: History keeps 124 chats; leaving a chat drops it when empty, or its interrupted answer. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChatHistoryUpkeepTest : MainScreenTest() {
    private val histories get() = koin<ChatHistoryRepository>()
    private val chats get() = koin<ChatRepository>()
    private fun ids() = runBlocking { histories.chatHistories.first().map { it.chatHistoryId }.toSet() }
    private fun texts(chatId: Int) = runBlocking { chats.observeMessages(chatId).first().map { it.text } }

    /**
     * Only the answer's time stamp differs between seeded chats: 0 for the oldest, 1000 to 1122
     * for the next 123, and the current time for the last, so the chat at 0 is the one expected
     * off the list.
     */
    private suspend fun answered(at: Long): Int {
        val id = histories.createNewChatHistory(null).chatHistoryId
        chats.addUserMessage("q", id)
        val answer = chats.createEmptyResponseMessage(id)
        chats.updateMessage(answer.copy(text = "a", isCompleted = true, timeStamp = Calendar.getInstance().apply { timeInMillis = at }))
        return id
    }

    private fun openAndLeave(chatId: Int?, opened: () -> Boolean = { true }) {
        activity.navController.navigate(R.id.chatFragment, ChatFragment.newInstance(null, chatId))
        waitUntil { fragment<ChatFragment>().view != null && opened() }
        activity.onBackPressedDispatcher.onBackPressed()
        waitUntil { activity.supportFragmentManager.all().none { it is ChatFragment } }
    }

    @Test
    fun historyKeeps124AndLeavingDropsEmptyChatsAndInterruptedAnswers() = runBlocking {
        val oldest = answered(0)
        repeat(123) { answered(1000L + it) }
        val interrupted = answered(System.currentTimeMillis())
        // A second question with an empty, never completed answer makes this chat's answer
        // interrupted; leaving it must bring it back to q and a.
        chats.addUserMessage("again", interrupted)
        chats.createEmptyResponseMessage(interrupted)
        startOnMain()
        waitUntil { activity.requireViewById<View>(R.id.historyTabFragment).performClick() }
        waitUntil { activity.requireViewById<RecyclerView>(R.id.historyList).adapter!!.itemCount == 124 && oldest !in ids() }

        openAndLeave(interrupted)
        waitUntil { texts(interrupted) == listOf("q", "a") }
        val before = ids()
        // The extra condition waits until the new chat is stored as a 125th history, so leaving is
        // what must remove it.
        openAndLeave(null) { ids().size == 125 }
        waitUntil { ids() == before }
        assertEquals(124, before.size)
    }
}
