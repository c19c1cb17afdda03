/*
 * Reads and writes chat histories through the ChatDatabase DAO, mapping each emitted list of rows
 * to ChatHistory models.
 */
package app.datastore

import app.model.ChatHistory
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.core.db.ChatDatabase
import db.entities.ChatHistoryDb
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** Chat histories kept in [ChatDatabase]. */
class ChatHistoryLocalDataSource(database: ChatDatabase) {
    private val dao = database.getChatHistoryDao()

    /**
     * Being a getter, each read builds a fresh mapped flow over the DAO.
     */
    val chatHistories: Flow<List<ChatHistory>>
        get() = dao.observeAllChatHistories().map { list -> list.map { ChatHistory(it.id, it.promptCategoryId) } }

    /**
     * Inserts with id 0 and uses the id the insert returns, narrowed to Int.
     */
    suspend fun createChatHistory(promptCategoryId: Int?): ChatHistory =
        ChatHistory(dao.insertChatHistory(ChatHistoryDb(0, promptCategoryId)).toInt(), promptCategoryId)

    suspend fun removeChatHistory(historyId: Int) = dao.deleteChatHistoryById(historyId)

    suspend fun clearAll() = dao.deleteAllChatHistories()
}
