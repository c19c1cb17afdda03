package app.analytics2

import purchase.AnalyticsEvent

/**
 * One analytics provider as AnalyticsRouter sees it: event trackers that take the events they accept,
 * and track, which sends any event none of them took.
 */
interface Trackers {
    val trackers: List<EventTracker>

    fun track(event: AnalyticsEvent)

    interface EventTracker {
        fun accepts(event: AnalyticsEvent): Boolean

        fun track(event: AnalyticsEvent)
    }
}
