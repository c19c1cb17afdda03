package repository

import app.domain.OnboardingPreferences
import billing.SubscriptionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class DynamicSubscriptionRepositoryImpl(
    private val onboardingPreferences: OnboardingPreferences,
) : DynamicSubscriptionRepository {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @Volatile
    var subscriptionState: SubscriptionState? = null
        private set

    override fun setSubscriptionState(state: SubscriptionState) {
        subscriptionState = state
    }

    /** Nothing to preload: the offer comes from BillingRepository when the page is built. */
    override fun load() = Unit

    /** The paywall that follows onboarding marks onboarding as shown. */
    override fun markOnboardingShown() {
        scope.launch { onboardingPreferences.setOnboardingShown() }
    }
}
