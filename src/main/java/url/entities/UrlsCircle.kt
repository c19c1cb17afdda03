package url.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/*
* [repeats] of [urls]
* */
@Serializable
@SerialName("com.sollebex.lib.core.config.domain.entities.url.UrlsCircle")
data class UrlsCircle(val urls: List<String>, val repeats: Int)
