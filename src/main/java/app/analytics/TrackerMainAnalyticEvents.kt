package app.analytics

import app.analytics2.AnalyticsTracker

/**
 * Events of the app's start.
 */
class TrackerMainAnalyticEvents(private val analyticsTracker: AnalyticsTracker) {

    /** The app's first open on this device. */
    fun trackAppOpen() = analyticsTracker.logEvent("first_app_open")
}
