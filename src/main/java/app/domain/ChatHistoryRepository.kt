/*
 * Contract exposing histories as a flow; creation takes a nullable prompt category id, removal a
 * history id.
 */
package app.domain

import app.model.ChatHistory
import kotlinx.coroutines.flow.Flow

/** Create, list and delete chat histories. */
interface ChatHistoryRepository {
    val chatHistories: Flow<List<ChatHistory>>
    suspend fun createNewChatHistory(promptCategoryId: Int?): ChatHistory
    suspend fun removeChatHistory(historyId: Int)
    suspend fun clearAllChatHistory()
}
