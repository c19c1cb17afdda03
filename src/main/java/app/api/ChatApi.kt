package app.api

import chat.request.ChatRequest
import kotlinx.coroutines.flow.Flow

/** The chat server: sends the conversation and gives back the response body line by line. */
interface ChatApi {
    suspend fun sendMessage(request: ChatRequest): Flow<String>
}
