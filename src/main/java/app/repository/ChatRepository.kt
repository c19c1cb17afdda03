/*
 * Declares stored messages for plain chats keyed by an Int chat id, as flows and one-off reads,
 * plus edits to the history and sendLastUserMessage, which returns the answer as a Result wrapping
 * a text stream. The Flow<String> that updateMessageStream takes has the same type as that stream.
 */
package app.repository

import app.model.ChatMessage
import kotlinx.coroutines.flow.Flow

/** Plain chats: their stored messages and the request for the next answer. */
interface ChatRepository {
    fun observeMessages(chatId: Int): Flow<List<ChatMessage>>
    fun observeAllMessages(): Flow<List<ChatMessage>>
    suspend fun addUserRegenerateMessage(chatId: Int)
    suspend fun addUserMessage(text: String, chatId: Int)
    suspend fun removeUserLastChatMessage(chatId: Int)
    suspend fun clearChatHistory(chatId: Int)
    suspend fun clearAllChatHistory()
    suspend fun removeChatMessageById(messageId: Int)
    suspend fun createEmptyResponseMessage(chatId: Int): ChatMessage
    suspend fun updateMessageStream(flow: Flow<String>, message: ChatMessage)
    suspend fun sendLastUserMessage(chatId: Int): Result<Flow<String>>
    suspend fun updateMessage(message: ChatMessage)
    suspend fun getMessage(messageId: Int): ChatMessage?
}
