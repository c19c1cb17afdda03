package app.chat.data

import app.model.ChatMessage
import kotlinx.coroutines.flow.Flow

/** Sends a chat's messages to the chat server and streams the answer's text. */
interface ChatMessagesRemoteDataSource {
    suspend fun sendMessages(messages: List<ChatMessage>): Result<Flow<String>>
}
