package repository

import billing.SubscriptionState

/** What the native paywall keeps between its screens: its state and the onboarding-shown mark. */
interface DynamicSubscriptionRepository {
    fun setSubscriptionState(state: SubscriptionState)
    fun load()
    fun markOnboardingShown()
}
