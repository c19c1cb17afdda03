/*
 * Sends chat requests along the app's real path to a local ChatServer and collects the streamed
 * reply with ChatStreamParser. The parser is also fed hand-written stream lines. The server starts
 * with a fixed key and a Base64 secret. send() hands both to ApiConfig through system properties,
 * and tearDown stops the server and clears them. A failed request comes back as a Result failure
 * rather than a thrown error.
 */
package app.chat2

import api.ApiConfig
import app.chat.result.ChatStreamParser
import app.credentials.ApiCredentials
import app.remote.ChatApiDataSource
import app.stream.error.StreamHttpException
import chat.request.ChatRequest
import chat.request.ChatRequestMessage
import chatserver.ChatServer
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Base64

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ChatApiClientTest {

    private val key = "test-key"
    private val secret = Base64.getEncoder().encodeToString(ByteArray(32) { it.toByte() })
    private val server = ChatServer(key, secret).start()

    @After
    fun tearDown() {
        server.stop()
        listOf(ApiConfig.URL_PROPERTY, ApiConfig.KEY_PROPERTY, ApiConfig.SECRET_PROPERTY).forEach(System::clearProperty)
    }

    /** The app's path: the setting -> ApiConfig -> ChatApiClient -> ChatApiDataSource -> parser. */
    private fun send(text: String, apiKey: String = key): Result<List<String>> = runBlocking {
        // Set before ApiConfig is built, since it reads them. apiKey lets a test send a different
        // key while the server still expects the original.
        System.setProperty(ApiConfig.URL_PROPERTY, server.baseUrl)
        System.setProperty(ApiConfig.KEY_PROPERTY, apiKey)
        System.setProperty(ApiConfig.SECRET_PROPERTY, secret)
        val config = ApiConfig(ApiConfig.Options())
        val json = Json { ignoreUnknownKeys = true }
        val client = ChatApiClient(
            config.activeEnvironment.url,
            ApiCredentials(apiSecret = config.ANDROID_PRIVATE_KEY, apiKey = config.ANDROID_PUBLIC_KEY),
            json
        )
        ChatApiDataSource(client, json)
            .sendChatRequest(ChatRequest(listOf(ChatRequestMessage(content = text, role = "user"))))
            .map { ChatStreamParser(it).toList() }
    }

    @Test
    fun replyStreamsInChunkByChunk() {
        val chunks = send("Is it raining in Paris?").getOrThrow()

        // The reply comes in many small chunks, the first being "You ".
        assertTrue(chunks.size > 5)
        assertEquals("You ", chunks.first())
        val reply = chunks.joinToString("")
        // The server echoes counts of the question: "Is it raining in Paris?" has 5 words and 23
        // characters.
        assertTrue(reply, reply.startsWith("You asked: \"Is it raining in Paris?\" (5 words, 23 characters)."))
    }

    @Test
    fun wrongKeyFailsWith401AfterTheRetry() {
        val error = send("Hello", apiKey = "wrong-key").exceptionOrNull()

        assertTrue("$error", error is StreamHttpException)
        // A rejected key surfaces as StreamHttpException carrying the HTTP status.
        assertEquals(401, (error as StreamHttpException).code)
    }

    @Test
    fun parserReadsDeltasStopsAtDoneAndFailsOnAnErrorLine() = runBlocking {
        // Trace: "Hi " is emitted, the empty delta adds nothing, "there" is emitted, and [DONE]
        // ends the stream, so "late" never appears. Blank lines produce nothing.
        val lines = flowOf(
            "data: {\"choices\":[{\"delta\":{\"content\":\"Hi \"}}]}", "",
            "data: {\"choices\":[{\"delta\":{}}]}", "",
            "data: {\"choices\":[{\"delta\":{\"content\":\"there\"}}]}", "",
            "data: [DONE]", "data: {\"choices\":[{\"delta\":{\"content\":\"late\"}}]}"
        )
        assertEquals(listOf("Hi ", "there"), ChatStreamParser(lines).toList())

        val error = runCatching {
            // A data line with message and code instead of choices is turned into an exception.
            ChatStreamParser(flowOf("data: {\"message\":\"Overloaded\",\"code\":503}")).toList()
        }.exceptionOrNull()
        // Relies on StreamHttpException comparing equal for the same message and code.
        assertEquals(StreamHttpException("Overloaded", 503), error)
    }
}
