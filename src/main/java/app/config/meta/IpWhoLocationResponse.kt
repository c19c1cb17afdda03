package app.config.meta

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The IP-who answer; only the fields read are declared. */
@Serializable
data class IpWhoLocationResponse(
    val success: Boolean = true,
    @SerialName("country_code") val countryCode: String? = null,
    val region: String? = null,
)
