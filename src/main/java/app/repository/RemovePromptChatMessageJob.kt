/*
 * Deletes one stored prompt chat message, chosen by its id, through the repository.
 */
package app.repository

class RemovePromptChatMessageJob(
    private val repository: PromptChatRepositoryImpl,
    private val messageId: Int,
) {

    suspend operator fun invoke() = repository.localDataSource.deleteMessage(messageId)

}
