/*
 * Serializable IP location lookup result whose four string fields are all required, with no
 * defaults.
 */
package app.config.meta

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.sollebex.lib.core.config.data.entities.JsonLocationApiIpInfo")
data class JsonLocationApiIpInfo(
    val ip: String,
    val city: String,
    val region: String,
    val country: String
)
