package app.onboarding

/**
 * The onboarding pages, in the order they are shown.
 */
enum class OnboardingPage {
    FIRST,
    SECOND,
    THIRD,
}
