package app.chat.flow

import app.model.ChatMessage
import kotlinx.coroutines.flow.Flow

/** Chat messages stored per chat history. */
interface ChatMessageLocalDataSource {
    fun observeMessages(chatId: Int): Flow<List<ChatMessage>>
    fun observeAllMessages(): Flow<List<ChatMessage>>
    suspend fun addMessage(message: ChatMessage): Int
    suspend fun updateMessage(message: ChatMessage)
    suspend fun removeChatMessageById(messageId: Int)
    suspend fun getMessage(id: Int): ChatMessage?
    suspend fun getMessages(chatId: Int): List<ChatMessage>
    /** The latest [messageCount] messages of the chat, oldest first. */
    suspend fun getLastMessages(messageCount: Int, chatId: Int): List<ChatMessage>
    suspend fun clearChatHistory(chatId: Int)
    suspend fun clearAllChatHistory()
}
