/*
 * Maps chat messages to a role-tagged request, sends it through the remote API source, and wraps a
 * successful response in a stream parser that yields a flow of strings.
 */
package app.chat.data

import app.chat.result.ChatStreamParser
import app.model.ChatMessage
import app.model.ItemType
import app.remote.ChatApiDataSource
import chat.request.ChatRequest
import chat.request.ChatRequestMessage
import kotlinx.coroutines.flow.Flow

class ChatMessagesRemoteDataSourceImpl(
    val remoteApiManager: ChatApiDataSource,
) : ChatMessagesRemoteDataSource {
    
    override suspend fun sendMessages(messages: List<ChatMessage>): Result<Flow<String>> {
        val requestMessages = messages.map { message ->
            val role = when (message.type) {
                // Only AI answers take the assistant role; every other item type is sent as the
                // user.
                ItemType.AI_ANSWER -> "assistant"
                else -> "user"
            }
            ChatRequestMessage(
                content = message.text,
                role = role
            )
        }
        return remoteApiManager.sendChatRequest(
            request = ChatRequest(
                messages = requestMessages
            )
        ).map { response ->
            ChatStreamParser(response)
        }
    }
}
