package url.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
@SerialName("com.sollebex.lib.core.config.domain.entities.url.UrlsRotation")
class UrlsRotation(val urls: List<UrlCount>) {

    // Not serialized: the init block below derives it from urls again when decoding.
    @Transient
    val circles = mutableListOf<UrlsCircle>()

    /*
    * The idea is simple
    * Let's take
    * List<UrlCount> = [x1,x1,x1, x2,x2, x3,x3, x4,x4,x4,x4]
    * In total = 4 urls and 11 switch count
    *
    * Desire distribution-> [{x1,3},{x2,2},{x3,2},{x4,4}]
    * Then we separate to circle
    * [
    *   {[x1,x2,x3,x4],2},   // minimum repeats count = 2
    *   {[x1,x4],1},         //x2,x3 are removed because their repeats = 0
    *   {[x4],1},
    * ]
    * Then we can make rotation with affordable and even distribution*/
    init {
        var urlsCounts = urls
        while (urlsCounts.isNotEmpty()) {
            // Each pass drops every entry at the minimum count, so the loop ends after at most
            // urls.size passes.
            val min = urlsCounts.minOf { it.count }
            circles += UrlsCircle(urlsCounts.map { it.url }, min)
            urlsCounts = urlsCounts.map { UrlCount(it.url, it.count - min) }
                .filter { it.count > 0 }
        }
    }

    fun totalCount() = circles.sumOf { it.repeats * it.urls.size }

    fun urlAt(index: Int): String {
        // Indices wrap. In the example, total is 8+2+1=11, and index 9 falls in the second circle
        // at offset 1, giving x4. With no urls the total is zero and the modulo throws
        // ArithmeticException.
        val i = index % totalCount()
        var counter = 0
        circles.forEach { it ->
            val circleCount = it.urls.size * it.repeats
            if (counter+circleCount > i){// in circle
                return it.urls[(i-counter) % it.urls.size]
            }
            counter += circleCount
        }
        // reached only when no circle contains the position
        return circles.last().urls.last()
    }

    /**
     * Equality and hash use only circles, which are derived from urls.
     */
    override fun equals(other: Any?): Boolean {
        return when{
            this === other -> true
            other == null -> false
            other::class != this::class -> false
            else -> {
                other as UrlsRotation
                circles == other.circles
            }
        }
    }

    override fun hashCode(): Int {
        return circles.hashCode() * 37
    }
}
