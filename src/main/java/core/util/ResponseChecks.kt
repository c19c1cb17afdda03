package core.util

import app.releasenotes.BannerConfig

/** What a resolved banner URL says: no banner for the event, or the banner skipped this time. */
object ResponseChecks {
    fun isEmpty(url: String) = url.isEmpty()
    fun isSkipped(url: String) = url == BannerConfig.SKIPPED
}
