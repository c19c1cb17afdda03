package app.repository

class ClearPromptChatHistoryJob(
    private val categoryId: Int,
    private val historyId: Int,
    private val repository: PromptChatRepositoryImpl,
) {

    /**
     * Removes every message of this category in this chat history.
     */
    suspend operator fun invoke() = repository.localDataSource.removeMessages(categoryId, historyId)

}
