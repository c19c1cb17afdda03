/*
 * Serializable location lookup result with eight required string fields, coordinates included, so
 * decoding fails on any missing key.
 */
package app.config.meta

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.sollebex.lib.core.config.data.entities.JsonLocationApiIosApp")
data class JsonLocationApiIosApp(
    val status: String,
    val country: String,
    val countryCode: String,
    val regionName: String,
    val city: String,
    val latitude: String,
    val longitude: String,
    val query: String
)
