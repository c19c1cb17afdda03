/*
 * Stores chat messages locally and sends recent ones to a remote source, running every operation
 * on Dispatchers.IO. Reads are exposed as flows from the local source, and writes add, update or
 * remove stored ChatMessage rows by chat id or message id. Producing a reply takes three calls in
 * order. createEmptyResponseMessage stores an incomplete AI_ANSWER and returns it with its id, and
 * sendLastUserMessage yields a stream of text from the remote source. updateMessageStream then
 * writes each chunk into that stored message before marking it complete.
 */
package app.repository

import app.chat.data.ChatMessagesRemoteDataSource
import app.chat.flow.ChatMessageLocalDataSource
import app.model.ChatMessage
import app.model.ItemType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext

class ChatRepositoryImpl(
    private val localDataSource: ChatMessageLocalDataSource,
    private val remoteDataSource: ChatMessagesRemoteDataSource
) : ChatRepository {

    override fun observeMessages(chatId: Int): Flow<List<ChatMessage>> {
        return localDataSource.observeMessages(chatId).flowOn(Dispatchers.IO)
    }

    override fun observeAllMessages(): Flow<List<ChatMessage>> {
        return localDataSource.observeAllMessages().flowOn(Dispatchers.IO)
    }

    /**
     * Copies the text of the latest message whose type isUser into a new USER_REGENERATE_MESSAGE
     * entry; if the chat has no such message, nothing is added.
     */
    override suspend fun addUserRegenerateMessage(chatId: Int): Unit = withContext(Dispatchers.IO) {
        val lastMessage = localDataSource.getMessages(chatId).findLast {
            it.type.isUser()
        } ?: return@withContext
        val message = ChatMessage(text = lastMessage.text, type = ItemType.USER_REGENERATE_MESSAGE, chatHistoryId = chatId)
        localDataSource.addMessage(message)
    }

    override suspend fun addUserMessage(text: String, chatId: Int): Unit = withContext(Dispatchers.IO) {
        val chatMessage = ChatMessage(text = text, type = ItemType.USER_MESSAGE, chatHistoryId = chatId)
        localDataSource.addMessage(chatMessage)
    }

    override suspend fun removeUserLastChatMessage(chatId: Int): Unit = withContext(Dispatchers.IO) {
        // Scans from the end, so only the most recent user message is removed; a chat without one
        // is left unchanged.
        val lastChatMessage = localDataSource.getMessages(chatId).findLast {
            it.type.isUser()
        }
        lastChatMessage?.let {
            localDataSource.removeChatMessageById(it.messageId)
        }
    }

    override suspend fun clearChatHistory(chatId: Int): Unit = withContext(Dispatchers.IO) {
        localDataSource.clearChatHistory(chatId)
    }

    override suspend fun clearAllChatHistory(): Unit = withContext(Dispatchers.IO) {
        localDataSource.clearAllChatHistory()
    }

    override suspend fun removeChatMessageById(messageId: Int): Unit = withContext(Dispatchers.IO) {
        localDataSource.removeChatMessageById(messageId = messageId)
    }

    override suspend fun createEmptyResponseMessage(chatId: Int): ChatMessage = withContext(Dispatchers.IO) {
        val emptyMessage = ChatMessage(text = "", type = ItemType.AI_ANSWER, isCompleted = false, chatHistoryId = chatId)
        val messageId = localDataSource.addMessage(emptyMessage)
        // The returned copy carries the id from addMessage so later updates target the stored row;
        // isCompleted false keeps it out of what sendLastUserMessage sends.
        emptyMessage.copy(messageId = messageId)
    }

    override suspend fun updateMessageStream(flow: Flow<String>, message: ChatMessage): Unit = withContext(Dispatchers.IO) {
        // Appends each streamed chunk to the stored message, then marks it complete
        var text = message.text
        flow.collect { chunk ->
            text += chunk
            // Each update writes the whole accumulated text, not just the chunk; with chunks "He"
            // then "llo" the row holds "He", then "Hello".
            localDataSource.updateMessage(message.copy(text = text))
        }
        // Reached only after the flow finishes normally; if collection throws, the message stays
        // stored with isCompleted false.
        localDataSource.updateMessage(message.copy(text = text, isCompleted = true))
    }

    override suspend fun sendLastUserMessage(chatId: Int): Result<Flow<String>> = withContext(Dispatchers.IO) {

        // Takes 20 messages from getLastMessages and drops incomplete ones, such as an answer
        // still streaming, then sends at most the last 19; 20 completed messages send 19, while 15
        // send all 15.
        val messages = localDataSource.getLastMessages(20, chatId).filter { it.isCompleted }
        remoteDataSource.sendMessages(messages.takeLast(19))
    }

    override suspend fun updateMessage(message: ChatMessage) = withContext(Dispatchers.IO) {
        localDataSource.updateMessage(message)
    }

    override suspend fun getMessage(messageId: Int): ChatMessage? = withContext(Dispatchers.IO) {
        localDataSource.getMessage(messageId)
    }
}
