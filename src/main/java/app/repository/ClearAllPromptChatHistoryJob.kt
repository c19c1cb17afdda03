/*
 * Deletes every stored prompt chat message through the repository's local data source.
 */
package app.repository

class ClearAllPromptChatHistoryJob(
    private val repository: PromptChatRepositoryImpl,
) {

    suspend operator fun invoke() = repository.localDataSource.deleteAllMessages()

}
