/*
 * Records banner impression times in memory, one list per uuid and event, and counts the times
 * inside an interval with both ends included; both methods lock on the instance, so an add and a
 * count never interleave.
 */
package qd

import remoteconfig.TimeSource
import ve.TimeInterval

/**
 * The banner impressions of this process, per config entry and event.
 */
class ImpressionRepository {
    private val impressions = mutableMapOf<String, MutableList<Long>>()

    /**
     * The uuid and event are joined with a colon, so "u1" and "open" share the list under
     * "u1:open".
     */
    private fun key(timeSource: TimeSource) = timeSource.uuid + ":" + timeSource.event

    @Synchronized
    fun addImpression(timeSource: TimeSource, time: Long = System.currentTimeMillis()) {
        impressions.getOrPut(key(timeSource)) { mutableListOf() }.add(time)
    }

    @Synchronized
    fun countImpressions(interval: TimeInterval, timeSource: TimeSource): Int =
        impressions[key(timeSource)].orEmpty().count { it in interval.from..interval.to }
}
