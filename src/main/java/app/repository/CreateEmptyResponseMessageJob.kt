/*
 * Saves a blank, incomplete AI answer for one category and chat history, and returns it with its
 * stored id so later streaming can fill it in.
 */
package app.repository

import app.model.MessageType
import app.model.PromptChatMessage

class CreateEmptyResponseMessageJob(
    private val promptCategoryId: Int,
    private val chatHistoryId: Int,
    private val repository: PromptChatRepositoryImpl,
) {

    suspend operator fun invoke(): PromptChatMessage {
        val message = PromptChatMessage(
            text = "",
            promptCategoryId = promptCategoryId,
            type = MessageType.AI_ANSWER,
            isCompleted = false,
            chatHistoryId = chatHistoryId,
        )
        // The returned copy takes its messageId from saveMessage's result, not from the message
        // built above.
        return message.copy(messageId = repository.localDataSource.saveMessage(message))
    }

}
