/*
 * Stand-in for the app's chat server (the host that app.chat2.ChatApiClient talks to), which
 * can't be had here. A small local HTTP server on 127.0.0.1 that speaks exactly what the client
 * sends and checks the request as the real server would:
 *
 * - POST {baseUrl}/chats/stream, body {"messages":[{"role":...,"content":...}, ...]}
 * - Authorization: "Bearer <apiKey>.<sig>", sig = base64(HMAC-SHA256(base64-decoded apiSecret,
 *   "POST:" + path + ":" + Date + "\n" + raw body bytes)), Date being the request's ISO-8601
 *   instant (Instant.toString(), e.g. 2026-12-17T11:29:05Z) exactly as sent.
 * - 401 for a missing, malformed or wrong key or signature; 412 for a missing, unreadable or too
 *   far off Date. Every response carries the server's RFC 1123 Date, which the client signs with
 *   on its one retry.
 * - 200: a reply computed from the request's messages, streamed as server-sent events
 *   "data: {"choices":[{"delta":{"content":"..."}}]}" (each followed by a blank line), one chunk
 *   per word, ending with "data: [DONE]".
 * - Errors (400 for a bad body, 404, 405, 401, 412) have the body of the app's
 *   ChatStreamErrorResponse: {"message":"...","code":<status>}.
 *
 * apiKey and apiSecret are the app's ApiCredentials.apiKey (ApiConfig.ANDROID_PUBLIC_KEY) and
 * apiSecret (ApiConfig.ANDROID_PRIVATE_KEY, base64).
 */
package chatserver

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.MessageDigest
import java.time.Duration
import java.time.Instant
import java.time.format.DateTimeParseException
import java.util.Base64
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class ChatServer(
    private val apiKey: String,
    apiSecret: String,
    private val requestedPort: Int = 0,
    /** How far the request's Date may be from the server's clock before a 412. */
    private val maxDateSkew: Duration = Duration.ofMinutes(5),
    /** Pause between streamed chunks, so a person watching sees the reply come in. */
    private val chunkDelayMillis: Long = 0
) : AutoCloseable {

    // Throws IllegalArgumentException at once if the secret is not base64, as the client would.
    private val secretBytes = Base64.getDecoder().decode(apiSecret)

    private var server: HttpServer? = null
    private var executor: ExecutorService? = null

    /** The bound port; only valid after start(). */
    val port: Int
        get() = checkNotNull(server) { "not started" }.address.port

    /** The value the app's base URL setting takes: the client appends "/chats/stream". */
    val baseUrl: String
        get() = "http://127.0.0.1:$port"

    @Synchronized
    fun start(): ChatServer {
        check(server == null) { "already started" }
        val pool = Executors.newCachedThreadPool { runnable ->
            Thread(runnable, "chat-server-stand-in").apply { isDaemon = true }
        }
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0).apply {
            createContext("/") { exchange -> handle(exchange) }
            setExecutor(pool)
            start()
        }
        executor = pool
        return this
    }

    @Synchronized
    fun stop() {
        server?.stop(0)
        executor?.shutdownNow()
        server = null
        executor = null
    }

    override fun close() = stop()

    private fun handle(exchange: HttpExchange) {
        try {
            respond(exchange)
        } catch (e: IOException) {
            // The client went away mid-stream; nothing left to answer.
        } catch (e: InterruptedException) {
            // stop() while streaming.
        } finally {
            exchange.close()
        }
    }

    private fun respond(exchange: HttpExchange) {
        // The client signs URL.getPath(), which is the raw (undecoded) path.
        val path = exchange.requestURI.rawPath
        if (path != STREAM_PATH) {
            return sendError(exchange, 404, "No such endpoint: $path")
        }
        if (exchange.requestMethod != "POST") {
            exchange.responseHeaders.set("Allow", "POST")
            return sendError(exchange, 405, "Method ${exchange.requestMethod} not allowed")
        }
        val body = exchange.requestBody.readBytes()

        val token = exchange.requestHeaders.getFirst("Authorization")
            ?.takeIf { it.startsWith(BEARER) }
            ?.removePrefix(BEARER)
        // The signature is base64 and has no '.', so the key is everything before the last one.
        val dot = token?.lastIndexOf('.') ?: -1
        if (token == null || dot <= 0) {
            return sendError(exchange, 401, "Missing or malformed Authorization header")
        }
        if (token.substring(0, dot) != apiKey) {
            return sendError(exchange, 401, "Unknown API key")
        }
        val signature = runCatching { Base64.getDecoder().decode(token.substring(dot + 1)) }.getOrNull()
            ?: return sendError(exchange, 401, "Signature is not base64")

        val dateText = exchange.requestHeaders.getFirst("Date")
        val date = dateText?.let {
            try {
                Instant.parse(it)
            } catch (e: DateTimeParseException) {
                null
            }
        } ?: return sendError(exchange, 412, "Missing or unreadable Date header")

        if (!MessageDigest.isEqual(signature, sign(exchange.requestMethod, path, dateText, body))) {
            return sendError(exchange, 401, "Signature does not match")
        }
        val skew = Duration.between(date, Instant.now()).abs()
        if (skew > maxDateSkew) {
            return sendError(exchange, 412, "Date is ${skew.seconds} s off the server's clock")
        }

        val messages = try {
            parseMessages(body.toString(Charsets.UTF_8))
        } catch (e: BadRequest) {
            return sendError(exchange, 400, e.message ?: "Bad request")
        }
        stream(exchange, chunks(reply(messages)))
    }

    private fun sign(method: String, path: String, date: String, body: ByteArray): ByteArray {
        val signed = "${method.uppercase()}:$path:$date\n".toByteArray(Charsets.UTF_8) + body
        return Mac.getInstance("HmacSHA256").run {
            init(SecretKeySpec(secretBytes, algorithm))
            doFinal(signed)
        }
    }

    private class Message(val role: String, val content: String)

    private class BadRequest(message: String) : Exception(message)

    private fun parseMessages(body: String): List<Message> {
        val root = runCatching { Json.parseToJsonElement(body) }.getOrNull() as? JsonObject
            ?: throw BadRequest("Body is not a JSON object")
        val list = root["messages"] as? JsonArray
            ?: throw BadRequest("\"messages\" must be an array")
        if (list.isEmpty()) throw BadRequest("\"messages\" is empty")
        val messages = list.mapIndexed { index, element ->
            val item = element as? JsonObject
            val role = (item?.get("role") as? JsonPrimitive)?.takeIf { it.isString }?.content
            val content = (item?.get("content") as? JsonPrimitive)?.takeIf { it.isString }?.content
            if (role == null || content == null) {
                throw BadRequest("messages[$index] needs string \"role\" and \"content\"")
            }
            if (role !in ROLES) throw BadRequest("messages[$index] has unknown role \"$role\"")
            Message(role, content)
        }
        if (messages.none { it.role == "user" && it.content.isNotBlank() }) {
            throw BadRequest("No user message to answer")
        }
        return messages
    }

    /** A reply worked out from the conversation: it answers the last user message. */
    private fun reply(messages: List<Message>): String {
        val last = messages.last { it.role == "user" && it.content.isNotBlank() }.content.trim()
        val words = last.split(Regex("\\s+")).size
        val quoted = if (last.length > QUOTE_LIMIT) last.take(QUOTE_LIMIT).trimEnd() + "…" else last
        val asked = if (last.endsWith("?")) "You asked" else "You wrote"
        val userCount = messages.count { it.role == "user" }
        val answerCount = messages.count { it.role == "assistant" }
        return "$asked: \"$quoted\" ($words ${if (words == 1) "word" else "words"}, " +
            "${last.length} characters). This is your message number $userCount in this chat, " +
            "after $answerCount ${if (answerCount == 1) "answer" else "answers"} from me."
    }

    /** One chunk per word, each keeping the whitespace that follows it. */
    private fun chunks(text: String): List<String> = Regex("\\S+\\s*").findAll(text).map { it.value }.toList()

    private fun stream(exchange: HttpExchange, chunks: List<String>) {
        exchange.responseHeaders.set("Content-Type", "text/event-stream; charset=utf-8")
        exchange.responseHeaders.set("Cache-Control", "no-cache")
        // Length 0: chunked transfer encoding, each flush goes out at once.
        exchange.sendResponseHeaders(200, 0)
        val out = exchange.responseBody.bufferedWriter(Charsets.UTF_8)
        for (chunk in chunks) {
            val event = buildJsonObject {
                put("choices", buildJsonArray {
                    add(buildJsonObject { putJsonObject("delta") { put("content", chunk) } })
                })
            }
            out.write("data: $event\n\n")
            out.flush()
            if (chunkDelayMillis > 0) Thread.sleep(chunkDelayMillis)
        }
        out.write("data: [DONE]\n\n")
        out.flush()
    }

    private fun sendError(exchange: HttpExchange, code: Int, message: String) {
        // The JDK server sets the Date header of every response itself (its clock, RFC 1123,
        // e.g. "Thu, 17 Dec 2026 11:29:05 GMT"); that is the date the client retries with.
        val body = buildJsonObject {
            put("message", message)
            put("code", code)
        }.toString().toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.set("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(code, body.size.toLong())
        exchange.responseBody.write(body)
    }

    companion object {
        const val STREAM_PATH = "/chats/stream"
        private const val BEARER = "Bearer "
        private val ROLES = setOf("user", "assistant", "system")
        private const val QUOTE_LIMIT = 200
    }
}

/**
 * Starts the stand-in by hand: args [port [apiKey [apiSecret]]], or the system properties
 * chatserver.port, chatserver.key and chatserver.secret (base64). Port 0 picks a free one.
 * Runs until the process is stopped.
 */
fun main(args: Array<String>) {
    val port = (args.getOrNull(0) ?: System.getProperty("chatserver.port"))?.toInt() ?: 0
    val key = args.getOrNull(1) ?: System.getProperty("chatserver.key")
    val secret = args.getOrNull(2) ?: System.getProperty("chatserver.secret")
    if (key == null || secret == null) {
        System.err.println("usage: chatserver.ChatServerKt <port> <apiKey> <base64 apiSecret>")
        System.exit(2)
        return
    }
    val server = ChatServer(key, secret, port, chunkDelayMillis = 40).start()
    val stopped = CountDownLatch(1)
    Runtime.getRuntime().addShutdownHook(Thread {
        server.stop()
        stopped.countDown()
    })
    println("Chat server stand-in listening at ${server.baseUrl} (POST ${server.baseUrl}${ChatServer.STREAM_PATH})")
    stopped.await()
}
