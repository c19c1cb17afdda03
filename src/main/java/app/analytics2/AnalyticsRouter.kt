/*
 * Sends an analytics event to up to three provider groups, picked by the providers listed on the
 * event. Each group is passed in as a Trackers group; routeEvent first offers the event to that
 * group's own trackers, and the group itself takes the event only when none of them accepts it.
 */
package app.analytics2

import analytics2.AppsflyerAnalytics
import analytics3.FirebaseAnalyticsTracker
import app.analytics.amplitude.AmplitudeAnalytics
import purchase.AnalyticsEvent
import purchase.AnalyticsProvider

class AnalyticsRouter(
    private val amplitudeAnalytics: AmplitudeAnalytics,
    private val appsflyerAnalytics: AppsflyerAnalytics,
    private val googleFirebaseAnalytics: FirebaseAnalyticsTracker
) : AnalyticsTracker {

    /**
     * These are three separate checks, so an event listing AMPLITUDE and FIREBASE goes to both
     * groups, always in the order Amplitude, AppsFlyer, Firebase. An event that lists no provider
     * is dropped without error.
     */
    override fun track(event: AnalyticsEvent) {
        if (event.analyticsProviders.contains(AnalyticsProvider.AMPLITUDE)) {
            routeEvent(amplitudeAnalytics, event)
        }
        if (event.analyticsProviders.contains(AnalyticsProvider.APPSFLYER)) {
            routeEvent(appsflyerAnalytics, event)
        }
        if (event.analyticsProviders.contains(AnalyticsProvider.FIREBASE)) {
            routeEvent(googleFirebaseAnalytics, event)
        }
    }

    /**
     * This only calls the interface default, which wraps the name and params in an event and then
     * comes back through track above.
     */
    override fun logEvent(name: String, vararg params: Pair<String, Any?>) {
        super.logEvent(name, *params)
    }

    private companion object {
        // Passes the event to every tracker that accepts it; if none does, the group handles it itself
        fun routeEvent(
            trackers: Trackers,
            event: AnalyticsEvent
        ) {
            var handled = false

            trackers.trackers.forEach { tracker ->
                if (tracker.accepts(event)) {
                    tracker.track(event)
                    handled = true
                }
            }

            if (!handled) {
                trackers.track(event)
            }
        }
    }
}
