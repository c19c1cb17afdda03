package app.config2

import androidx.appcompat.widget.o_2
import app.config.errors.LocationError
import app.config.mapper.AdditionalConditionsMapper
import app.config.meta.IpWhoLocationResponse
import app.config.meta.JsonLocationApiIosApp
import app.config.meta.JsonLocationApiIpInfo
import app.config.model.LocationInfo
import app.config.repository.LocationRepository
import app.logging.Logger
import app.logging.Logger2
import app.serialization.json
import com.google.android.libraries.vision.visionkit.pipeline.alt.b_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.decodeFromStream
import java.io.BufferedInputStream
import java.net.HttpURLConnection
import java.net.URL

/**
 * Wraps three IP-based location lookups. Each keeps its last result in a field, and a failed
 * request stores null there.
 */
class LocationRepositoryImpl(logger: Logger2) : LocationRepository {

    private val logger: Logger = logger

    private var iosAppLocation: LocationInfo? = null
    private var ipWhoLocation: LocationInfo? = null
    private var ipInfoLocation: LocationInfo? = null

    /**
     * The cache is always bypassed here, so every call makes a new request and overwrites the
     * stored result.
     */
    override suspend fun getIpWhoLocation(): LocationInfo? {
        return getLocationIpWho(IP_WHO_API_URL, true)
    }

    override suspend fun getIosAppLocation(): LocationInfo? {
        return getLocationIosApp(IOS_APP_API_URL, true)
    }

    override suspend fun getIpInfoLocation(): LocationInfo? {
        return getLocationIpInfo(IPINFO_API_URL, true)
    }

    private suspend fun getLocationIosApp(
        address: String,
        ignoreMemory: Boolean,
    ): LocationInfo? {
        // A stored value is reused only when it is non-null and ignoreMemory is false. Null means
        // either never fetched or the last request failed.
        if (iosAppLocation != null && !ignoreMemory) {
            return iosAppLocation
        }
        val url = URL(address)
        val connectionMapper = b_2()
        // The blocking HttpURLConnection work runs on the IO dispatcher. Its result, including
        // null, replaces the cached value.
        iosAppLocation = withContext(Dispatchers.IO) {
            logger.info("LocationRepositoryImpl", "Location request by IP: $url")

            // This call sits outside the try below, so an exception from it reaches the caller,
            // and the field is left unchanged.
            val connection = url.openConnection() as HttpURLConnection

            // A parse failure is only warned about. Any other failure also logs the exception.
            // Both give null.
            val data = try {
                val inputStream = BufferedInputStream(connection.inputStream)
                json.decodeFromStream<JsonLocationApiIosApp>(inputStream)

            } catch (e: SerializationException) {
                logger.warn("LocationRepositoryImpl", LocationError.RequestFailed.message)
                return@withContext null

            } catch (e: Exception) {
                logger.warn("LocationRepositoryImpl", LocationError.RequestFailed.message)
                logger.error("LocationRepositoryImpl", null, e)
                return@withContext null
            } finally {
                // This runs on success and failure alike. The body is already decoded by then.
                connection.disconnect()
            }
            // Mapping happens outside the try, so a mapper exception propagates and the cache
            // keeps its previous value.
            return@withContext connectionMapper.map(data)
        }

        return iosAppLocation
    }

    private suspend fun getLocationIpInfo(
        address: String,
        ignoreMemory: Boolean,
    ): LocationInfo? {
        if (ipInfoLocation != null && !ignoreMemory) {
            return ipInfoLocation
        }

        val url = URL(address)
        val connectionMapper = o_2()

        ipInfoLocation = withContext(Dispatchers.IO) {
            logger.info("LocationRepositoryImpl", "Location request by IP: $url")

            val connection = url.openConnection() as HttpURLConnection

            val data = try {
                val inputStream = BufferedInputStream(connection.inputStream)
                json.decodeFromStream<JsonLocationApiIpInfo>(inputStream)

            } catch (e: SerializationException) {
                logger.warn("LocationRepositoryImpl", LocationError.RequestFailed.message)
                return@withContext null
            } catch (e: Exception) {
                logger.warn("LocationRepositoryImpl", LocationError.RequestFailed.message)
                logger.error("LocationRepositoryImpl", null, e)
                return@withContext null
            } finally {
                connection.disconnect()
            }
            return@withContext connectionMapper.map(data)
        }

        return ipInfoLocation
    }

    private suspend fun getLocationIpWho(
        urlString: String,
        ignoreMemory: Boolean,
    ): LocationInfo? {
        if (ipWhoLocation != null && !ignoreMemory) {
            return ipWhoLocation
        }

        val url = URL(urlString)
        val connectionMapper = AdditionalConditionsMapper()

        ipWhoLocation = withContext(Dispatchers.IO) {
            logger.info("LocationRepositoryImpl", "Location request by IP: $url")

            val connection = url.openConnection() as HttpURLConnection

            val data = try {
                val inputStream = BufferedInputStream(connection.inputStream)
                json.decodeFromStream<IpWhoLocationResponse>(inputStream)

            } catch (e: SerializationException) {
                logger.warn("LocationRepositoryImpl", LocationError.RequestFailed.message)
                return@withContext null
            } catch (e: Exception) {
                logger.warn("LocationRepositoryImpl", LocationError.RequestFailed.message)
                logger.error("LocationRepositoryImpl", null, e)
                return@withContext null
            } finally {
                connection.disconnect()
            }
            return@withContext connectionMapper.map(data)
        }

        return ipWhoLocation
    }


    private companion object {
        const val IPINFO_API_URL = "https://ipinfo.io/json"
        const val IOS_APP_API_URL = "https://geo.lookup.example/i"
        const val IP_WHO_API_URL = "https://ipwho.is/"
    }
}
