/*
 * Downloads a JSON array of meta items from configUrl and returns it as a JsonConfig. It returns
 * null when the list is empty or reading fails. Missing resources, parse errors and network
 * outages are logged through the repository's logger at different levels. The connection is
 * disconnected on every exit from the try block.
 */
package app.config2

import app.config.meta.JsonConfig
import app.config.meta.JsonMetaItem
import java.io.BufferedInputStream
import java.io.FileNotFoundException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.URL
import java.net.UnknownHostException
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream

class ConfigFetcher(
    private val configUrl: String,
    private val repository: ConfigRepositoryImpl,
) {
    suspend operator fun invoke(): JsonConfig? {
        val url: URL
        var inputStream: InputStream? = null
        // Failures while opening the connection are not handled here and reach the caller.
        url = URL(configUrl)
        val urlConnection = url.openConnection() as HttpURLConnection
        try {
            // Reading inputStream performs the request; a not-found response surfaces here as
            // FileNotFoundException, caught below.
            inputStream = BufferedInputStream(urlConnection.inputStream)

            val json = Json.Default
            val rawConfig = json.decodeFromStream<List<JsonMetaItem>>(inputStream)
            // An empty array is treated like no config, so a non-null result always holds at least
            // one item.
            if (rawConfig.isEmpty()) {
                repository.logger.warn("ConfigRepositoryImpl", "Config is empty")
                return null
            }
            return JsonConfig().apply { addAll(rawConfig) }
        } catch (exception: FileNotFoundException) {
            repository.logger.error("ConfigRepositoryImpl", "Config is not found: $exception", exception)
            return null
        } catch (exception: SerializationException) {
            repository.logger.error("ConfigRepositoryImpl", "Unable to parse config: $exception", exception)
            return null
        } catch (exception: Exception) {
            // An unreachable host or a timeout counts as being offline and logs only a warning;
            // anything else is logged as an error.
            if (exception is UnknownHostException || exception is SocketTimeoutException) {
                repository.logger.warn("ConfigRepositoryImpl", "Network is unavailable")
                return null
            }
            repository.logger.error("ConfigRepositoryImpl", null, exception)
            return null
        } finally {
            urlConnection.disconnect()
        }
    }
}
