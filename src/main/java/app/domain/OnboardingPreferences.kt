package app.domain

/**
 * The first-launch and onboarding flags kept on the device.
 */
interface OnboardingPreferences {
    suspend fun isOnboardingShown(): Boolean
    suspend fun isFirstLaunch(): Boolean
    suspend fun resetFirstHomeView()
    suspend fun isFirstHomeView(): Boolean
    suspend fun setOnboardingShown()
    suspend fun resetFirstLaunch()
}
