/*
 * Sends a chat request as a signed JSON POST and returns the reply as a lazy flow of text lines.
 * Each request is signed with HMAC-SHA256 over the method, path, date and body, and the signature
 * goes into the Authorization header. If the server answers 401 or 412 with a readable Date
 * header, the request is signed again with that server time and retried once. Any other failure
 * becomes a StreamHttpException. On success the open connection is handed to MessageStreamReader,
 * which reads and closes it only when the flow is collected.
 */
package app.chat2

import app.api.ChatApi
import app.credentials.ApiCredentials
import chat.request.ChatRequest
import app.stream.error.StreamHttpException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.serialization.json.Json
import timber.log.Timber
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.text.SimpleDateFormat
import java.time.Instant
import java.util.Base64
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlin.text.Charsets

class ChatApiClient(
    private val baseUrl: String,
    private val credentials: ApiCredentials,
    private val jsonMapper: Json
) : ChatApi {
    /**
     * Parses the server's Date header. One instance is shared by all calls and SimpleDateFormat is
     * not thread-safe, so every parse holds its lock.
     */
    private val dateFormat = SimpleDateFormat("E, d MMM yyyy HH:mm:ss z", Locale.US)

    override suspend fun sendMessage(request: ChatRequest): Flow<String> {
        // Drops fractional seconds, so the Date header and the signed text carry whole seconds
        // only.
        val instant = Instant.ofEpochSecond(Instant.now().epochSecond)

        // The whole exchange, including the retry, runs here on the calling thread, and each
        // branch resumes the continuation exactly once.
        return suspendCancellableCoroutine { continuation ->
            val body = jsonMapper.encodeToString(ChatRequest.serializer(), request)
            val rawBodyByteArray = body.toByteArray(Charsets.UTF_8)

            var connection = openSignedConnection(rawBodyByteArray, instant)
            // The lambda reads the current value of the var, so after a retry, cancellation
            // disconnects the second connection.
            continuation.invokeOnCancellation { connection.disconnect() }
            // Headers must be logged before the write, because requestProperties throws once the
            // connection is open.
            logRequestHeaders(connection, body)
            connection.outputStream.write(rawBodyByteArray)

            // Reading responseCode here waits for the response status line.
            logResponseHeaders(connection)

            when (connection.responseCode) {
                HttpURLConnection.HTTP_OK -> continuation.resumeWith(Result.success(streamFlow(connection)))
                HttpURLConnection.HTTP_UNAUTHORIZED,
                HttpURLConnection.HTTP_PRECON_FAILED -> {
                    val responseDateStr = connection.getHeaderField("Date")
                    val responseDate = if (responseDateStr.isNullOrEmpty()) {
                        null
                    } else {
                        // A missing or unparseable date yields null, which skips the retry and
                        // reports the error.
                        kotlin.runCatching { synchronized(dateFormat) { dateFormat.parse(responseDateStr) } }.getOrNull()
                    }

                    if (responseDate != null) {
                        Timber.tag(TAG)
                        // retry once
                        Timber.d("Retry request with date: $responseDateStr")
                        connection.disconnect()
                        // The first connection is closed, then a new one is signed with the
                        // server's clock, which can fix a client clock that is off.
                        connection = openSignedConnection(rawBodyByteArray, responseDate.toInstant())
                        logRequestHeaders(connection, body)
                        connection.outputStream.write(rawBodyByteArray)

                        logResponseHeaders(connection)

                        if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                            continuation.resumeWith(Result.success(streamFlow(connection)))
                        } else {
                            Timber.tag(TAG)
                            Timber.d(connection.responseMessage)
                            continuation.resumeWith(Result.failure(buildErrorResponse(connection)))
                        }
                    } else {
                        Timber.tag(TAG)
                        Timber.d(connection.responseMessage)
                        continuation.resumeWith(Result.failure(buildErrorResponse(connection)))
                    }
                }
                else -> {
                    Timber.tag(TAG)
                    Timber.d(connection.responseMessage)
                    continuation.resumeWith(Result.failure(buildErrorResponse(connection)))
                }
            }
        }
    }

    /**
     * The flow is cold: no bytes are read until it is collected, then reading runs on the IO
     * dispatcher and the reader closes the connection.
     */
    private fun streamFlow(connection: HttpURLConnection): Flow<String> {
        val streamReader = MessageStreamReader(connection)
        return flow { streamReader(this) }.flowOn(Dispatchers.IO)
    }

    private fun openSignedConnection(body: ByteArray?, instant: Instant): HttpURLConnection {
        val url = URL("$baseUrl/chats/stream")
        return (url.openConnection() as HttpURLConnection).also {
            it.requestMethod = "POST"

            // 2 minutes
            val connectTimeout = TimeUnit.MINUTES.toMillis(2)
            // Two minutes is 120000 ms, used for both the connect and the read timeout.
            it.connectTimeout = connectTimeout.toInt()
            it.readTimeout = connectTimeout.toInt()
            it.setRequestProperty("Content-Type", "application/json; charset=utf-8")
            it.setRequestProperty("Accept", "text/event-stream")
            it.setRequestProperty("User-Agent", "ChatGen_Android/1.7.6")

            // The same string goes into the Date header and into the signed text, so the server
            // can rebuild the signature.
            val date = instant.toString()
            it.setRequestProperty("Date", date)
            val requestMethod = it.requestMethod
            val uri = it.url

            // For a base URL whose path is /v1, this is "POST:/v1/chats/stream:<date>\n", followed
            // by the body bytes.
            val signedInfo =
                listOf(requestMethod.uppercase(), uri.path, date).joinToString(
                    ":"
                ).plus("\n")

            val buffer = signedInfo.toByteArray()
            // A null body signs the header line alone.
            val bodyBytes = body ?: ByteArray(0)

            val dataToSign = buffer + bodyBytes

            // HMAC-SHA256 over the signed info and body, keyed with the base64-decoded secret
            val encoder = Base64.getEncoder()
            // The secret is stored base64-encoded, and its raw bytes form the HMAC key.
            val secretBytes = Base64.getDecoder().decode(credentials.apiSecret)
            val signedHash = encoder.encodeToString(
                Mac.getInstance("HmacSHA256").run {
                    init(SecretKeySpec(secretBytes, algorithm))
                    doFinal(dataToSign)
                }
            )
            it.setRequestProperty(
                "Authorization",
                "Bearer ${credentials.apiKey}.${signedHash}"
            )

            it.doInput = true
            it.doOutput = true
        }
    }

    private fun buildErrorResponse(connection: HttpURLConnection): StreamHttpException {
        val responseCode = connection.responseCode
        // If there is no error stream, the message is null and only the status code is carried.
        val errorMessage = connection.errorStream?.let { BufferedReader(InputStreamReader(it, Charsets.UTF_8), 8192).use { reader -> reader.readText() } }
        connection.disconnect()
        return StreamHttpException(errorMessage, responseCode)
    }

    companion object {
        private val TAG = "StreamHttpLogging"
    }

    /**
     * Logs the method, URL, each header's first value and the full body, hiding only
     * Authorization.
     */
    fun logRequestHeaders(connection: HttpURLConnection, body: String) {
        Timber.tag(TAG)
        Timber.d("${connection.requestMethod}: ${connection.url}")

        connection.requestProperties.forEach { (key, value) ->
            // the signed credentials are not written to the log
            val shownValue = if (key.equals("Authorization", ignoreCase = true)) "<redacted>" else value.firstOrNull()
            Timber.tag(TAG)
            Timber.d("Header: ${key}: ${shownValue}")
        }

        Timber.tag(TAG)
        Timber.d("body:")
        Timber.tag(TAG)
        Timber.d(body)
    }

    /**
     * Logs the status and the first value of every response header.
     */
    fun logResponseHeaders(connection: HttpURLConnection) {
        Timber.tag(TAG)
        Timber.d("--> ${connection.responseCode} ${connection.requestMethod}: ${connection.url}")

        connection.headerFields.forEach { (key, value) ->
            Timber.tag(TAG)
            Timber.d("Header: ${key}: ${value.firstOrNull()}")
        }
    }
}
