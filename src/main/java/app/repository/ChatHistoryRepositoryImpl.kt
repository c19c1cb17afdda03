/*
 * Wraps the local chat-history data source and moves its work off the caller's thread. Each
 * suspend call runs under withContext(Dispatchers.IO), and the history stream is shifted to IO
 * with flowOn.
 */
package app.repository

import app.datastore.ChatHistoryLocalDataSource
import app.domain.ChatHistoryRepository
import app.model.ChatHistory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext

internal class ChatHistoryRepositoryImpl(
    private val localDataSource: ChatHistoryLocalDataSource
) : ChatHistoryRepository {
    
    override suspend fun clearAllChatHistory() = withContext(Dispatchers.IO) {
        localDataSource.clearAll()
    }
    
    /**
     * flowOn moves only the upstream data-source collection to IO. Collectors still receive lists
     * in their own context, and each access builds a new wrapped flow.
     */
    override val chatHistories: Flow<List<ChatHistory>>
        get() = localDataSource.chatHistories.flowOn(Dispatchers.IO)
    
    override suspend fun createNewChatHistory(promptCategoryId: Int?): ChatHistory = withContext(Dispatchers.IO) {
        localDataSource.createChatHistory(promptCategoryId)
    }
    
    override suspend fun removeChatHistory(historyId: Int) = withContext(Dispatchers.IO) {
        localDataSource.removeChatHistory(historyId)
    }
}
