package app.repository

import app.model.MessageType
import app.model.PromptChatMessage

class CreateEmptyResponseMessageJob(
    private val chatId: Int,
    private val sequence: Int,
    private val repository: PromptChatRepositoryImpl,
) {

    suspend operator fun invoke(): PromptChatMessage {
        // Starts with empty text, which streamed chunks later fill in.
        val message = PromptChatMessage(
            text = "",
            promptCategoryId = chatId,
            type = MessageType.AI_ANSWER,
            isCompleted = false,
            chatHistoryId = sequence,
        )
        // The returned copy carries the id from the insert, which later updates and deletes need.
        return message.copy(messageId = repository.localDataSource.saveMessage(message))
    }

}
