/*
 * Parses config URL strings into UrlCount entries. "count|url" gives that count, "ignore|url"
 * gives 0, and a bare URL or a non-numeric count gives 1. A null list yields an empty list, and
 * the URL part is always trimmed.
 */
package remoteconfig

import logging.Logger
import url.entities.UrlCount

class UrlCountMapper(private val logger: Logger) {

    fun parseUrls(urls: List<String>?): ArrayList<UrlCount> {
        val urlList = ArrayList<UrlCount>()
        urls?.let {
            for (raw in it) {
                try {
                    urlList.add(
                        when {
                            // Only the first two "|" parts are read. For example, "3|a.com|x"
                            // becomes UrlCount("a.com", 3).
                            raw.contains("|") -> {
                                val split = raw.split("|")
                                // The count part is not trimmed, so " 3|a.com" fails toInt and
                                // falls back to count 1.
                                if (split[0] == "ignore") {
                                    UrlCount(url = split[1].trim(), count = 0)
                                } else {
                                    try {
                                        UrlCount(
                                            url = split[1].trim(),
                                            count = split[0].toInt()
                                        )
                                    } catch (e: NumberFormatException) {
                                        UrlCount(url = split[1].trim(), count = 1)
                                    }
                                }
                            }
                            else -> UrlCount(url = raw.trim(), count = 1)
                        }
                    )
                } catch (e: IndexOutOfBoundsException) {
                    // A string that fails here is logged under tag and left out of the list.
                    val exception = RemoteConfigException("Unable to parse url: $raw")
                    logger.error(tag, exception)
                }
            }
        }
        return urlList
    }

    companion object {
        const val tag = "UrlCountMapper"
    }
}
