/*
 * Pairs a URL with its repeat count, which UrlsRotation splits into circles.
 */
package url.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name sets the encoded type identifier, regardless of this package.
 */
@Serializable
@SerialName("com.sollebex.lib.core.config.domain.entities.url.UrlCount")
data class UrlCount(val url: String, val count: Int)
