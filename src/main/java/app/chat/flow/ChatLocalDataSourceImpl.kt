/*
 * Stores and reads chat messages through the DAO from ChatDatabase. Writes convert each
 * ChatMessage to its database form with toChatMessageDb, and reads convert back with
 * toChatMessageUi. The observing methods wrap the DAO's flows in ChatHistoryMessagesFlow or
 * ChatMessagesFlow, which map each emitted list.
 */
package app.chat.flow

import app.model.ChatMessage
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.core.db.ChatDatabase
import mapping.toChatMessageDb
import mapping.toChatMessageUi

class ChatLocalDataSourceImpl(database: ChatDatabase) : ChatMessageLocalDataSource {
    private val chatMessageDao = database.getChatMessageDao()

    override fun observeMessages(chatId: Int) =
        ChatHistoryMessagesFlow(chatMessageDao.observeMessagesByChatId(chatId))

    override fun observeAllMessages() = ChatMessagesFlow(chatMessageDao.observeAllMessages())

    override suspend fun addMessage(message: ChatMessage): Int {
        // The DAO's Long id is narrowed with toInt, which keeps only the low 32 bits for values
        // outside Int range.
        return chatMessageDao.insertMessage(message.toChatMessageDb()).toInt()
    }

    override suspend fun updateMessage(message: ChatMessage) {
        chatMessageDao.updateMessage(message.toChatMessageDb())
    }

    override suspend fun removeChatMessageById(messageId: Int) {
        chatMessageDao.deleteMessageById(messageId)
    }

    override suspend fun getMessage(id: Int): ChatMessage? =
        chatMessageDao.getMessageById(id)?.let { it.toChatMessageUi() }

    override suspend fun getMessages(chatId: Int): List<ChatMessage> {
        return chatMessageDao.getMessagesByChatId(chatId).map { it.toChatMessageUi() }
    }

    override suspend fun getLastMessages(messageCount: Int, chatId: Int): List<ChatMessage> {
        return chatMessageDao
            .getLatestMessages(messageCount, chatId)
            .reversed()
            .map { it.toChatMessageUi() }
    }

    override suspend fun clearChatHistory(chatId: Int) {
        chatMessageDao.deleteMessagesByChatId(chatId)
    }

    override suspend fun clearAllChatHistory() {
        chatMessageDao.deleteAllMessages()
    }

}
