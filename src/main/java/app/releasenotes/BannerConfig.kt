package app.releasenotes

import pd.FilterRuleProcessors
import pd.MetaRuleProcessors
import qd.ImpressionRepository
import remoteconfig.Mask
import remoteconfig.TimeSource
import kotlin.random.Random

/**
 * The mapped config: picks the banner URL for an event. Of each config entry listing the event,
 * the first TimeSource whose country rules all pass is taken (filter entries come before the
 * default one); its time rules must pass and its mask must show this occurrence of the event, and
 * the URL is the next one of its rotation. Gives "" when no entry lists the event or no URL is
 * left, and [SKIPPED] when a rule or the mask skips the banner.
 */
class BannerConfig(
    private val timeSources: List<TimeSource>,
    private val filterRuleProcessors: FilterRuleProcessors,
    private val metaRuleProcessors: MetaRuleProcessors,
    private val impressionRepository: ImpressionRepository,
) {
    private val occurrences = mutableMapOf<String, Int>()
    private val rotations = mutableMapOf<String, Int>()

    suspend fun resolveUrl(event: String): String? {
        val entries = timeSources.filter { it.event == event }.groupBy { it.uuid }.values
        if (entries.isEmpty()) return ""
        var skipped = false
        for (group in entries) {
            val timeSource = group.firstOrNull { ts -> ts.countryRules.all { filterRuleProcessors.process(it) } }
                ?: continue
            if (!timeSource.timeRules.all { metaRuleProcessors.process(it, timeSource) } ||
                !isShownByMask(timeSource)
            ) {
                skipped = true
                continue
            }
            val url = nextUrl(timeSource) ?: continue
            impressionRepository.addImpression(timeSource)
            return url
        }
        return if (skipped) SKIPPED else ""
    }

    /** The masks repeat as a cycle over the event's occurrences; a cycle of length 0 never shows. */
    @Synchronized
    private fun isShownByMask(timeSource: TimeSource): Boolean {
        val key = timeSource.uuid + ":" + timeSource.event
        val occurrence = occurrences[key] ?: 0
        occurrences[key] = occurrence + 1
        val cycle = timeSource.masks.sumOf { it.count }
        if (cycle == 0) return false
        var position = occurrence % cycle
        for (mask in timeSource.masks) {
            if (position < mask.count) return mask is Mask.On
            position -= mask.count
        }
        return false
    }

    /** Next URL of the rotation; fixUrl keeps the first one, randomize picks any. */
    @Synchronized
    private fun nextUrl(timeSource: TimeSource): String? {
        val total = timeSource.urls.totalCount()
        if (total == 0) return null
        val key = timeSource.uuid + ":" + timeSource.hash
        val index = when {
            timeSource.fixUrl -> 0
            timeSource.randomize -> Random.nextInt(total)
            else -> rotations[key] ?: 0
        }
        rotations[key] = index + 1
        return timeSource.urls.urlAt(index)
    }

    companion object {
        const val SKIPPED = "skipped"
    }
}
