package app.history

import android.content.Context
import androidx.room.Room
import app.activity.DeviceTimeProvider
import app.chat.data.ChatMessagesRemoteDataSource
import app.chat.flow.ChatLocalDataSourceImpl
import app.chat.interactor.ChatHistoryInteractor
import app.datastore.ChatHistoryLocalDataSource
import app.db.binding.ReminderAlarmScheduler
import app.history.ui.HistoryState
import app.history.ui.RemindersState
import app.model.ChatMessage
import app.reminders2.RemindersLocalDataSourceImpl
import app.repository.ChatHistoryRepositoryImpl
import app.repository.ChatRepositoryImpl
import app.repository.ReminderRepository
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.core.db.ChatDatabase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import app.repository.PromptChatRepositoryImpl
import prompt.datasource.local.PromptChatLocalDataSourceImpl
import ui.prompts.awaitUntil

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class HistoryTabViewModelTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val db = Room.inMemoryDatabaseBuilder(context, ChatDatabase::class.java).allowMainThreadQueries().build()
    private val remote = object : ChatMessagesRemoteDataSource {
        override suspend fun sendMessages(messages: List<ChatMessage>): Result<Flow<String>> = Result.success(flowOf())
    }
    private val chats = ChatRepositoryImpl(ChatLocalDataSourceImpl(db), remote)
    private val histories = ChatHistoryRepositoryImpl(ChatHistoryLocalDataSource(db))
    private val reminders = ReminderRepository(RemindersLocalDataSourceImpl(db), ReminderAlarmScheduler(context))
    private val interactor = ChatHistoryInteractor(
        histories,
        PromptChatRepositoryImpl(PromptChatLocalDataSourceImpl(context, Json, db), remote),
        reminders,
        chats,
    )

    @After
    fun tearDown() = db.close()

    private suspend fun answeredChat(question: String): Int {
        val chatId = histories.createNewChatHistory(null).chatHistoryId
        chats.addUserMessage(question, chatId)
        val answer = chats.createEmptyResponseMessage(chatId)
        chats.updateMessage(answer.copy(text = "answer to $question", isCompleted = true))
        return chatId
    }

    @Test
    fun listsChatsAndDeletesOne() {
        val (first, second) = runBlocking { answeredChat("first") to answeredChat("second") }
        runBlocking { reminders.createReminder(1, null, second, System.currentTimeMillis() + 3_600_000) }
        val vm = HistoryTabViewModel(interactor, reminders, DeviceTimeProvider())

        awaitUntil { (vm.state.value as? HistoryState.Items)?.items?.size == 2 }
        val items = (vm.state.value as HistoryState.Items).items
        assertEquals(setOf(first, second), items.map { it.id }.toSet())
        assertEquals(RemindersState.HAS_REMINDERS, items.single { it.id == second }.remindersState)
        assertEquals(RemindersState.NO, items.single { it.id == first }.remindersState)

        vm.onDeletedHistory(items.single { it.id == second })
        awaitUntil { (vm.state.value as? HistoryState.Items)?.items?.map { it.id } == listOf(first) }
        // The chat's messages go first (the row leaves the list), then its reminders and history row.
        awaitUntil { runBlocking { reminders.getRemindersForChat(second).first() }.isEmpty() }
        assertEquals(listOf(first), (vm.state.value as HistoryState.Items).items.map { it.id })
    }
}
