package app.repository

class ClearPromptChatHistoryJob(
    private val start: Int,
    private val end: Int,
    private val repository: PromptChatRepositoryImpl,
) {

    /**
     * Bounds are passed unchanged. The data source decides whether they are inclusive.
     */
    suspend operator fun invoke() = repository.localDataSource.deleteMessagesInRange(start, end)

}
