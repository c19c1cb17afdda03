/*
 * Checks the chat and favourites repositories against an in-memory Room database built for each
 * test instance. The chat test captures what the remote source is given and streams two fragments
 * into an empty answer. It then checks the stored text and completion, and confirms that deleting
 * a message and clearing the history reach the stored rows. The favourites test adds, observes and
 * removes one item.
 */
package app.repository

import androidx.room.Room
import app.chat.data.ChatMessagesRemoteDataSource
import app.chat.flow.ChatLocalDataSourceImpl
import app.datastore.ChatHistoryLocalDataSource
import app.model.ChatMessage
import app.model.ItemType
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.core.db.ChatDatabase
import favorites.data.FavoritesLocalDataSourceImpl
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ChatDataLayerTest {
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), ChatDatabase::class.java)
        .allowMainThreadQueries().build()

    @Test
    fun storesStreamsAndSendsChatMessages() = runBlocking {
        // This holds the last batch the repository passed to the remote source, so the request can
        // be asserted after the call.
        var sent: List<ChatMessage> = emptyList()
        val remote = object : ChatMessagesRemoteDataSource {
            override suspend fun sendMessages(messages: List<ChatMessage>): Result<Flow<String>> {
                sent = messages
                return Result.success(flowOf("He", "llo"))
            }
        }
        val history = ChatHistoryRepositoryImpl(ChatHistoryLocalDataSource(db)).createNewChatHistory(null)
        val repo = ChatRepositoryImpl(ChatLocalDataSourceImpl(db), remote)
        repo.addUserMessage("Hi", history.chatHistoryId)
        val answer = repo.createEmptyResponseMessage(history.chatHistoryId)
        // Only "Hi" is sent, so the empty answer created just before is not part of the request.
        val stream = repo.sendLastUserMessage(history.chatHistoryId).getOrThrow()
        assertEquals(listOf("Hi"), sent.map { it.text })
        // The fragments "He" and "llo" are joined into "Hello" and the answer is marked complete,
        // as the next assertions check.
        repo.updateMessageStream(stream, answer)

        val messages = repo.observeMessages(history.chatHistoryId).first()
        assertEquals(listOf("Hi" to ItemType.USER_MESSAGE, "Hello" to ItemType.AI_ANSWER), messages.map { it.text to it.type })
        assertEquals(true, messages.last().isCompleted)
        repo.removeChatMessageById(answer.messageId)
        // After the answer is removed, one message, the user's, remains across all chats.
        assertEquals(1, repo.observeAllMessages().first().size)
        repo.clearChatHistory(history.chatHistoryId)
        assertEquals(0, repo.observeAllMessages().first().size)
    }

    @Test
    fun favouritesAddListAndRemove() = runBlocking {
        val repo = FavoritesRepositoryImpl(FavoritesLocalDataSourceImpl(db))
        repo.addToFavorites("101", 5L)
        // isFavorite is a flow; first takes its current value.
        assertEquals(true, repo.isFavorite("101").first())
        assertEquals(listOf("101"), repo.getFavorites().first().map { it.itemId })
        repo.removeFromFavorites("101")
        assertEquals(false, repo.isFavorite("101").first())
    }
}
