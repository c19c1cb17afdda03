/*
 * Records which onboarding page the user reached, by its step number.
 */
package onboarding.analytics

interface OnboardingAnalyticEvents {
    fun trackOnboardingPage(step: Int)
}
