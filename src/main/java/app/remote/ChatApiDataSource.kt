package app.remote

import app.api.ChatApi
import chat.request.ChatRequest
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.json.Json

/** Sends a chat request through the [ChatApi]; a failed request becomes a failed Result. */
class ChatApiDataSource(
    private val api: ChatApi,
    private val json: Json
) {
    suspend fun sendChatRequest(request: ChatRequest): Result<Flow<String>> = try {
        Result.success(api.sendMessage(request))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Result.failure(e)
    }
}
