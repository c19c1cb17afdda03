/*
 * Guided-prompt messages grouped by category and history id, plus the prompt catalogue. The Flow
 * reads are for observing, and the suspend reads for one-off loads.
 */
package prompt.datasource.local

import app.model.PromptCategory
import app.model.PromptChatMessage
import app.model.PromptGroup
import kotlinx.coroutines.flow.Flow

/** Guided-prompt messages in the database and the prompt catalogue from the assets. */
interface PromptChatLocalDataSource {
    suspend fun getMessage(id: Int): PromptChatMessage?
    suspend fun getPromptCategory(id: Int): PromptCategory?
    fun getMessagesFlow(categoryId: Int, historyId: Int): Flow<List<PromptChatMessage>>
    suspend fun getPrompts(): List<PromptGroup>
    fun getAllMessagesFlow(): Flow<List<PromptChatMessage>>
    suspend fun getMessages(categoryId: Int, historyId: Int): List<PromptChatMessage>
    suspend fun saveMessage(message: PromptChatMessage): Int
    /**
     * Removes one conversation: the messages matching both ids.
     */
    suspend fun removeMessages(categoryId: Int, historyId: Int)
    suspend fun deleteMessage(id: Int)
    suspend fun updateMessage(message: PromptChatMessage)
    /**
     * Clears every stored message, whatever its category.
     */
    suspend fun deleteAllMessages()
}
