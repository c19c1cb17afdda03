/*
 * Implementers handle events; logEvent wraps a bare name and its params into an anonymous event.
 */
package app.analytics2

import purchase.AnalyticsEvent

interface AnalyticsTracker {
    fun track(event: AnalyticsEvent)

    fun logEvent(name: String, vararg params: Pair<String, Any?>) {
        track(object : AnalyticsEvent(name, *params) {})
    }
}
