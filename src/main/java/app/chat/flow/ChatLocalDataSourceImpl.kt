package app.chat.flow

import app.model.ChatMessage
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.core.db.ChatDatabase
import mapping.MessageMapper

class ChatLocalDataSourceImpl(database: ChatDatabase) : ChatLocalDataSource {
    private val chatMessageDao = database.getChatMessageDao()

    override fun getChatMessageFlow(messageId: Int) =
        ChatMessagesFlow2(chatMessageDao.observeMessagesByChatId(messageId))

    override fun getAllChatMessagesFlow() = ChatMessagesFlow(chatMessageDao.observeAllMessages())

    override suspend fun addChatMessage(message: ChatMessage): Int {
        // If insertMessage returns a Long row id, toInt() keeps only its low 32 bits, so ids above
        // Int.MAX_VALUE would wrap.
        return chatMessageDao.insertMessage(MessageMapper.toChatMessage(message)).toInt()
    }

    override suspend fun updateChatMessage(message: ChatMessage) {
        chatMessageDao.updateMessage(MessageMapper.toChatMessage(message))
    }

    override suspend fun deleteMessage(messageId: Int) {
        chatMessageDao.deleteMessagesByChatId(messageId)
    }

    /**
     * Returns null when no row has this id; the mapper only runs on a found row.
     */
    override suspend fun getMessage(id: Int): ChatMessage? =
        chatMessageDao.getMessageById(id)?.let { MessageMapper.toChatMessageUi(it) }

    override suspend fun getMessages(messageId: Int): List<ChatMessage> {
        return chatMessageDao.getMessagesByChatId(messageId).map { MessageMapper.toChatMessageUi(it) }
    }

    /**
     * The result of getLatestMessages is reversed before mapping, so callers get the opposite
     * order to the query's.
     */
    override suspend fun getMessagesRange(chatId: Int, messageCount: Int): List<ChatMessage> {
        return chatMessageDao
            .getLatestMessages(chatId, messageCount)
            .reversed()
            .map { MessageMapper.toChatMessageUi(it) }
    }

    override suspend fun getMessagesPage(messageCount: Int) {
        chatMessageDao.deleteMessageById(messageCount)
    }

    override suspend fun deleteAllMessages() {
        chatMessageDao.deleteAllMessages()
    }

}
