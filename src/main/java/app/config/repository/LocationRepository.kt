package app.config.repository

import app.config.model.LocationInfo

/** Three IP-location lookups; each gives null when its request fails. */
interface LocationRepository {
    suspend fun getIpWhoLocation(): LocationInfo?
    suspend fun getIosAppLocation(): LocationInfo?
    suspend fun getIpInfoLocation(): LocationInfo?
}
