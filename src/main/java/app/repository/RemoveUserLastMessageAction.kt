/*
 * Undoes the user's latest turn in one chat history. It may delete the combined prompt message,
 * then deletes the newest user-authored message; both deletions go through the repository's local
 * data source.
 */
package app.repository

import app.model.MessageType

internal class RemoveUserLastMessageAction(
    private val promptCategoryId: Int,
    private val chatHistoryId: Int,
    private val repository: PromptChatRepositoryImpl
) {

    suspend fun execute() {
        val history = repository.localDataSource.getMessages(promptCategoryId, chatHistoryId)
        // Удаляем сообщение-промпт, если ответ от нейросети не был дано
        history.find { it.type == MessageType.AI_ANSWER }
            ?.takeIf { it.isCompleted }
            ?: history.find { it.type == MessageType.PROMPT_MESSAGE }
                ?.let { repository.localDataSource.deleteMessage(it.messageId) }

        // This searches the list read before any deletion, and only the last user-type message in
        // list order is removed.
        history.findLast {
            it.type == MessageType.PROMPT_USER_ANSWER ||
                it.type == MessageType.USER_MESSAGE ||
                it.type == MessageType.USER_REGENERATE_MESSAGE
        }?.let { repository.localDataSource.deleteMessage(it.messageId) }
    }
}
