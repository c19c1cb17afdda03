/*
 * Three mappers turn each location service's answer into a LocationInfo with an upper-cased
 * country code.
 */
package app.config.mapper

import app.config.meta.IpWhoLocationResponse
import app.config.meta.JsonLocationApiIosApp
import app.config.meta.JsonLocationApiIpInfo
import app.config.model.LocationInfo

/** Each location answer to a LocationInfo; an unsuccessful or code-less answer gives null. */
class IpWhoLocationMapper {
    /**
     * Both success and a country code are needed. A missing region becomes an empty string, so
     * "de" with no region gives LocationInfo("DE", "").
     */
    fun map(data: IpWhoLocationResponse): LocationInfo? =
        data.countryCode?.takeIf { data.success }?.let { LocationInfo(it.uppercase(), data.region.orEmpty()) }
}

class IosAppLocationMapper {
    /**
     * Only the exact status "success" passes.
     */
    fun map(data: JsonLocationApiIosApp): LocationInfo? =
        data.countryCode.takeIf { data.status == "success" }?.let { LocationInfo(it.uppercase(), data.regionName) }
}

class IpInfoLocationMapper {
    /**
     * No status check is made, so every answer maps.
     */
    fun map(data: JsonLocationApiIpInfo): LocationInfo = LocationInfo(data.country.uppercase(), data.region)
}
