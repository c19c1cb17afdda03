/*
 * Declares stored prompt-chat messages addressed by a promptCategoryId and chatHistoryId pair,
 * flows of those messages, and the prompt catalogue read through getPrompts and getPromptCategory.
 * sendLastUserMessage returns a Result whose stream may be null, and updateMessageStream takes a
 * Flow<String> of the same element type together with a PromptChatMessage.
 */
package app.repository

import app.model.PromptCategory
import app.model.PromptChatMessage
import app.model.PromptGroup
import kotlinx.coroutines.flow.Flow

/** Guided-prompt chats per (category, chat history), and the prompt catalogue. */
interface PromptChatRepository {
    /**
     * Takes the messages to judge as an argument together with a category id, but no
     * chatHistoryId.
     */
    suspend fun isNextSendMessageWaiting(messages: List<PromptChatMessage>, promptCategoryId: Int): Boolean
    suspend fun removeUserLastMessage(promptCategoryId: Int, chatHistoryId: Int)
    /**
     * Takes no ids, unlike clearChatHistory, which needs both.
     */
    suspend fun clearAllData()
    suspend fun tryAddCombinedPromptMessage(promptCategoryId: Int, chatHistoryId: Int)
    fun getAllMessagesFlow(): Flow<List<PromptChatMessage>>
    suspend fun updateMessageStream(textFlow: Flow<String>, aiResponseMessage: PromptChatMessage)
    suspend fun clearChatHistory(promptCategoryId: Int, chatHistoryId: Int)
    suspend fun getMessage(messageId: Int): PromptChatMessage?
    suspend fun addUserMessage(text: String, promptCategoryId: Int, chatHistoryId: Int): Int
    suspend fun tryStartNewPromptChat(promptCategoryId: Int, chatHistoryId: Int)
    suspend fun removeMessageById(messageId: Int)
    /** The answer's text stream, or success(null) when the next question was stored instead. */
    suspend fun sendLastUserMessage(promptCategoryId: Int, chatHistoryId: Int): Result<Flow<String>?>
    suspend fun getPrompts(): List<PromptGroup>
    suspend fun createEmptyResponseMessage(promptCategoryId: Int, chatHistoryId: Int): PromptChatMessage
    suspend fun addUserRegenerateMessage(promptCategoryId: Int, chatHistoryId: Int)
    /**
     * Needs both ids, whereas getAllMessagesFlow takes none.
     */
    fun getMessagesFlow(promptCategoryId: Int, chatHistoryId: Int): Flow<List<PromptChatMessage>>
    /** Throws IllegalStateException for an unknown id. */
    suspend fun getPromptCategory(promptCategoryId: Int): PromptCategory
}
