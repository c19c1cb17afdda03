package tracking

import app.analytics2.AnalyticsTracker

/** The event sent the first time the main screen is shown after install. */
interface FirstAnalyticEvents {
    fun trackFirstLaunch()
}

class FirstAnalyticEventsImpl(private val tracker: AnalyticsTracker) : FirstAnalyticEvents {
    override fun trackFirstLaunch() {
        tracker.logEvent(name = "first_launch")
    }
}
