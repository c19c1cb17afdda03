package app.config.meta

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decodes a top-level JSON array of JsonMetaItem. The serial name is fixed, independent of the
 * package.
 */
@Serializable
@SerialName("com.sollebex.lib.core.config.data.entities.JsonConfig")
internal class JsonConfig : ArrayList<JsonMetaItem>()
