package app.analytics2

import analytics2.AppsFlyerTracker
import analytics3.FirebaseTracker
import app.analytics.amplitude.AnalyticsTracker as AmplitudeTracker
import purchase.AnalyticsEvent
import purchase.AnalyticsProvider

class AnalyticsRouter(
    private val amplitudeAnalytics: AmplitudeTracker,
    private val appsflyerAnalytics: AppsFlyerTracker,
    private val googleFirebaseAnalytics: FirebaseTracker
) : AnalyticsTracker {

    /**
     * Each provider is checked on its own, so an event listing several providers reaches each of
     * their groups, and an event listing none is sent nowhere.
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

    override fun logEvent(name: String, vararg params: Pair<String, Any?>) {
        // Uses the interface default, so the event built from name and params still goes through
        // the provider checks in track.
        super.logEvent(name, *params)
    }

    private companion object {
        // Passes the event to every tracker that accepts it; if none does, the group handles it itself
        fun routeEvent(
            trackers: Trackers,
            event: AnalyticsEvent
        ) {
            var handled = false

            trackers.eventTrackers().forEach { tracker ->
                if (tracker.matches(event)) {
                    tracker.track(event)
                    handled = true
                }
            }

            // Runs only when no tracker in the group matched, so fallback never sees an event a
            // tracker has already taken.
            if (!handled) {
                trackers.fallback(event)
            }
        }
    }
}
