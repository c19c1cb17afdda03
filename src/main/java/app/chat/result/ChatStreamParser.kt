package app.chat.result

import app.stream.error.StreamHttpException
import chat.response.model.ChatStreamErrorResponse
import chat.response.model.ChatStreamResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.transformWhile
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject

/**
 * The stream parser: turns the server-sent lines into the reply's text chunks. Only `data:` lines
 * count; `data: [DONE]` ends the reply, a `ChatStreamResponse` gives its first choice's delta and
 * a `ChatStreamErrorResponse` fails the flow with a [StreamHttpException]. A missing
 * field reads as null, as in the first and last deltas of a stream (`"delta":{}`).
 */
class ChatStreamParser(response: Flow<String>) : Flow<String> by response.transformWhile({ line ->
    if (!line.startsWith(DATA_PREFIX)) return@transformWhile true
    val data = line.removePrefix(DATA_PREFIX).trim()
    if (data == DONE) return@transformWhile false
    val element = json.parseToJsonElement(data)
    if (CHOICES in element.jsonObject) {
        json.decodeFromJsonElement(ChatStreamResponse.serializer(), element)
            .choices?.firstOrNull()?.delta?.content?.let { emit(it) }
    } else {
        val error = json.decodeFromJsonElement(ChatStreamErrorResponse.serializer(), element)
        throw StreamHttpException(error.message, error.code)
    }
    true
}) {
    private companion object {
        const val DATA_PREFIX = "data:"
        const val DONE = "[DONE]"
        const val CHOICES = "choices"
        val json = Json { ignoreUnknownKeys = true; explicitNulls = false }
    }
}
