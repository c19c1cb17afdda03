/*
 * Drives the main screen's floating subscription banner and the move to the paywall. The init
 * collector combines the screen's readiness with the billing purchase state. An existing purchase
 * dismisses the banner, and a Ready screen with no purchase moves an Idle banner to Entering. No
 * code here leaves Dismissed, so once dismissed the banner stays gone for the life of the view
 * model. navigateToSubscription logs a plate tap for only the main, history and settings sources,
 * so other sources log nothing. It then opens the dynamic paywall with the source in its
 * arguments.
 */
package subscription

import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import app.banner.BannerState
import app.billing.model.PurchaseState
import app.repository.BillingRepository
import banner.BannerAnalytics
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.subscription.DynamicSubscriptionArgs
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.subscription.model.SubscriptionSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import ui.base.BaseViewModel

/**
 * The floating "Pro" banner of the main screen: it comes in once the screen is ready for a user
 * without a subscription, and goes for a subscriber or when swiped away.
 */
class SubscriptionViewModel(
    val source: SubscriptionSource,
    val billingRepository: BillingRepository,
    private val bannerAnalytics: BannerAnalytics,
) : BaseViewModel() {

    /**
     * The screen sets this state. It starts at Loading, which keeps the banner Idle until Ready
     * arrives.
     */
    val state = MutableStateFlow<SubscriptionUiState>(SubscriptionUiState.Loading)

    val _bannerState = MutableStateFlow<BannerState>(BannerState.Idle)
    val bannerState: StateFlow<BannerState> = _bannerState.asStateFlow()

    init {
        viewModelScope.launch {
            combine(state, billingRepository.subscriptionStateFlow) { uiState, purchase -> uiState to purchase }
                .collect { (uiState, purchase) ->
                    when {
                        // This check runs first, so a purchase overrides readiness and also
                        // dismisses a banner that is already Entering.
                        purchase is PurchaseState.PurchaseExisted -> _bannerState.value = BannerState.Dismissed
                        // The Idle check makes Entering happen at most once: a later emission,
                        // such as Ready arriving again, leaves an Entering or Dismissed banner as
                        // it is.
                        uiState == SubscriptionUiState.Ready && purchase == PurchaseState.PurchaseNone &&
                            _bannerState.value == BannerState.Idle -> _bannerState.value = BannerState.Entering
                    }
                }
        }
    }

    fun navigateToSubscription(source: SubscriptionSource) {
        when (source) {
            SubscriptionSource.MAIN_BANNER -> bannerAnalytics.trackPlateTap(BannerAnalytics.PlateType.MAIN)
            SubscriptionSource.HISTORY_BANNER -> bannerAnalytics.trackPlateTap(BannerAnalytics.PlateType.HISTORY)
            SubscriptionSource.SETTINGS -> bannerAnalytics.trackPlateTap(BannerAnalytics.PlateType.SETTINGS)
            else -> Unit
        }
        navigate(
            R.id.action_global_to_dynamicSubscriptionFragment,
            bundleOf("DynamicSubscriptionArgs" to DynamicSubscriptionArgs(source)),
        )
    }

    /**
     * The source is ignored here, so any dismissal is final.
     */
    fun onBannerDismissed(@Suppress("UNUSED_PARAMETER") source: SubscriptionSource) {
        _bannerState.value = BannerState.Dismissed
    }
}
