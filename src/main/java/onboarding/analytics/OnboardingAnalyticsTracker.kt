/*
 * Forwards onboarding page views to the shared analytics tracker as an onboarding_screen_show
 * event, tagged with the step number and a fixed type value.
 */
package onboarding.analytics

import app.analytics2.AnalyticsTracker

class OnboardingAnalyticsTracker(
    val analyticsEventsTracker: AnalyticsTracker
) : OnboardingAnalyticEvents {
    override fun trackOnboardingPage(step: Int) {
        analyticsEventsTracker.logEvent("onboarding_screen_show", "step" to step, "type" to "1_native")
    }
}
