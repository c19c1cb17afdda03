/*
 * Fetches a location from three HTTP endpoints whose addresses come from BannerSettings, decoding
 * each JSON reply into its own response type and turning it into a LocationInfo with a matching
 * mapper. Each public method hands its address to a private fetcher. The fetcher opens an
 * HttpURLConnection on the IO dispatcher, decodes the whole body, disconnects and then maps the
 * result. Each fetcher writes its latest result, or null on failure, into its own field. The
 * fetchers share the Json instance, the logger and the failure message.
 */
package app.config2

import app.config.mapper.IosAppLocationMapper
import app.config.mapper.IpInfoLocationMapper
import app.config.mapper.IpWhoLocationMapper
import app.config.meta.IpWhoLocationResponse
import app.config.meta.JsonLocationApiIosApp
import app.config.meta.JsonLocationApiIpInfo
import app.config.model.LocationInfo
import app.config.repository.LocationRepository
import logging.Logger
import sollebex.BannerSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import java.io.BufferedInputStream
import java.net.HttpURLConnection
import java.net.URL

class LocationRepositoryImpl(private val logger: Logger) : LocationRepository {

    /**
     * Unknown keys in a reply are skipped instead of raising SerializationException, so extra
     * fields from a service do not make a fetch fail.
     */
    private val json = Json { ignoreUnknownKeys = true }

    /**
     * Latest result per service, overwritten on every network attempt and read back only when a
     * fetcher gets ignoreMemory false.
     */
    private var iosAppLocation: LocationInfo? = null
    private var ipWhoLocation: LocationInfo? = null
    private var ipInfoLocation: LocationInfo? = null

    /**
     * Passing true skips the stored value, so each call to any of the three public methods makes a
     * new request.
     */
    override suspend fun getIpWhoLocation(): LocationInfo? {
        return getLocationIpWho(BannerSettings.ipWhoUrl, true)
    }

    override suspend fun getIosAppLocation(): LocationInfo? {
        return getLocationIosApp(BannerSettings.iosAppUrl, true)
    }

    override suspend fun getIpInfoLocation(): LocationInfo? {
        return getLocationIpInfo(BannerSettings.ipInfoUrl, true)
    }

    private suspend fun getLocationIosApp(
        address: String,
        ignoreMemory: Boolean,
    ): LocationInfo? {
        // The stored value is returned only if it is non-null and the caller allows it; a stored
        // null always leads to a request.
        if (iosAppLocation != null && !ignoreMemory) {
            return iosAppLocation
        }
        val url = URL(address)
        val connectionMapper = IosAppLocationMapper()
        // The block yields either a mapped location or null, and that value replaces the field, so
        // a failed request also clears an earlier location.
        iosAppLocation = withContext(Dispatchers.IO) {
            logger.info("LocationRepositoryImpl", "Location request by IP: $url")

            val connection = url.openConnection() as HttpURLConnection

            // A body that cannot be decoded into the response type logs only a warning. Any other
            // exception, such as an I/O error from opening or reading the stream, also logs the
            // stack trace. Both cases end the block with null.
            val data = try {
                val inputStream = BufferedInputStream(connection.inputStream)
                json.decodeFromStream<JsonLocationApiIosApp>(inputStream)

            } catch (e: SerializationException) {
                logger.warn("LocationRepositoryImpl", LOCATION_REQUEST_FAILED)
                return@withContext null

            } catch (e: Exception) {
                logger.warn("LocationRepositoryImpl", LOCATION_REQUEST_FAILED)
                logger.error("LocationRepositoryImpl", null, e)
                return@withContext null
            } finally {
                // Runs on success and on failure. By this point decodeFromStream has read the
                // body, so disconnecting before mapping loses nothing.
                connection.disconnect()
            }
            // Reached only when decoding returned normally, so data always holds a decoded
            // response here.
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
        val connectionMapper = IpInfoLocationMapper()

        // Same request, decode and disconnect sequence as the iOS-app fetcher, with the IpInfo
        // response type and mapper.
        ipInfoLocation = withContext(Dispatchers.IO) {
            logger.info("LocationRepositoryImpl", "Location request by IP: $url")

            val connection = url.openConnection() as HttpURLConnection

            val data = try {
                val inputStream = BufferedInputStream(connection.inputStream)
                json.decodeFromStream<JsonLocationApiIpInfo>(inputStream)

            } catch (e: SerializationException) {
                logger.warn("LocationRepositoryImpl", LOCATION_REQUEST_FAILED)
                return@withContext null
            } catch (e: Exception) {
                logger.warn("LocationRepositoryImpl", LOCATION_REQUEST_FAILED)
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
        val connectionMapper = IpWhoLocationMapper()

        // Same sequence again, decoding into IpWhoLocationResponse.
        ipWhoLocation = withContext(Dispatchers.IO) {
            logger.info("LocationRepositoryImpl", "Location request by IP: $url")

            val connection = url.openConnection() as HttpURLConnection

            val data = try {
                val inputStream = BufferedInputStream(connection.inputStream)
                json.decodeFromStream<IpWhoLocationResponse>(inputStream)

            } catch (e: SerializationException) {
                logger.warn("LocationRepositoryImpl", LOCATION_REQUEST_FAILED)
                return@withContext null
            } catch (e: Exception) {
                logger.warn("LocationRepositoryImpl", LOCATION_REQUEST_FAILED)
                logger.error("LocationRepositoryImpl", null, e)
                return@withContext null
            } finally {
                connection.disconnect()
            }
            return@withContext connectionMapper.map(data)
        }

        return ipWhoLocation
    }


    /**
     * Holds the warning text logged by all three fetchers on any failure.
     */
    private companion object {
        const val LOCATION_REQUEST_FAILED = "Location request failed"
    }
}
