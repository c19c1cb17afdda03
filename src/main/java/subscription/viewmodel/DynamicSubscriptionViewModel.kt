/*
 * Runs a subscription paywall screen whose behaviour depends on a strategy picked from the source
 * ordinal. The strategy supplies the starting subscription state, the loading flag and where to go
 * after the screen is closed or a purchase is made. subsPageUi joins the fixed subscription state
 * with the bannerVisible toggle to build the plan cards. onContinueClicked starts the purchase,
 * and the init collector reacts to PurchaseExisted events by logging analytics and letting the
 * strategy leave the screen. Property initializers run top to bottom, so strategy must stay
 * declared above every property that calls it.
 */
package subscription.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import banner.BannerAnalytics
import app.banner.model.BannerState
import app.banner.model.BuySubscriptionResultType
import ui.base.BaseViewModel
import app.billing.model.PurchaseState
import app.billing.model.SubscriptionOffer
import billing.SubscriptionState
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.subscription.DynamicSubscriptionArgs
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.subscription.model.BuySubscriptionErrorAlertMessageUi
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.subscription.model.BuySubscriptionResult
import connection.NetworkStateManager
import app.network.NoInternetException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.math.roundToInt
import logging.AppLog
import mapper.source
import app.model.PurchaseResult
import app.navigation.NavigationCommand
import subscription2.SubscriptionPlansFactory.createSubscriptionPlans as createSubscriptionPlansUi
import purchase.PurchaseEventProductInfo
import app.repository.BillingRepository
import repository.DynamicSubscriptionRepository
import app.repository.RemoteConfigRepository

class DynamicSubscriptionViewModel(
    val args: DynamicSubscriptionArgs,
    savedState: SavedStateHandle,
    private val dynamicSubscriptionRepository: DynamicSubscriptionRepository,
    @JvmField val billingRepository: BillingRepository,
    private val remoteConfigRepository: RemoteConfigRepository,
    private val networkStateManager: NetworkStateManager,
    private val trackerSubscriptionAnalyticEvents: BannerAnalytics
) : BaseViewModel() {

    // Source ordinal 0 opens the onboarding flow, ordinal 4 the purchase-result flow
    @JvmField val strategy: SubscriptionStrategy = when (args.source.ordinal) {
        0 -> OnboardingSubscriptionStrategy()
        4 -> BuySubscriptionStrategy()
        else -> DefaultSubscriptionStrategy()
    }

    /**
     * loadSubscription runs exactly once, here, with its side effects (loading the repository or
     * marking onboarding shown). The flow never gets a new value afterwards, so every later read
     * of subscriptionState.value returns this first state.
     */
    private val subscriptionState: StateFlow<SubscriptionState> =
        MutableStateFlow(strategy.loadSubscription()).asStateFlow()

    init {
        // This init block runs after subscriptionState is assigned, because init blocks and
        // initializers execute in textual order, so the repository receives the state just loaded.
        dynamicSubscriptionRepository.setSubscriptionState(subscriptionState.value)
    }

    /**
     * This flag is passed as isTrialSelected. When true, onContinueClicked buys the weekly
     * product, and when false (the default) it buys the yearly product.
     */
    private val bannerVisible = MutableStateFlow(false)

    /**
     * Every change to bannerVisible recomputes the offer and the plan UI. Because of stateIn with
     * Eagerly and a null initial value, observers see null until the first combined value is
     * produced.
     */
    val subsPageUi: StateFlow<BannerState?> = subscriptionState.combine(bannerVisible) {
        state, visible ->
        val subscriptionOffer: SubscriptionOffer.SelectiveOffer =
            billingRepository.getDynamicSubscription(state, isTrialSelected = visible)
                as SubscriptionOffer.SelectiveOffer
        when (state) {
            SubscriptionState.Status.Loading, SubscriptionState.Status.Ready -> {
                // The default offer passes true for both flags and 89 in the slot where the real
                // offer passes its computed discount.
                val plansUi = when (subscriptionOffer) {
                    is SubscriptionOffer.SelectiveOffer.DefaultSelectiveOffer -> createSubscriptionPlansUi(
                        subscriptionOffer.weeklyPrice,
                        subscriptionOffer.weeklyTrialDays,
                        subscriptionOffer.yearlyPrice,
                        true,
                        true,
                        visible,
                        89
                    )

                    is SubscriptionOffer.SelectiveOffer.RealSelectiveOffer -> {
                        // Example: with a weekly price of 4.99 and a yearly price of 29.99, 52
                        // weeks cost 259.48. 29.99 / 259.48 ≈ 0.1156, so the discount is (1 −
                        // 0.1156) × 100 ≈ 88.44, which rounds to 88.
                        val weeklyDetails = subscriptionOffer.weeklyProductInfo.productDetails
                        val yearlyDetails = subscriptionOffer.yearlyProductInfo.productDetails
                        // Saving of the yearly plan compared with 52 weekly payments, in percent
                        val discount =
                            ((1 - yearlyDetails.priceAmount / (weeklyDetails.priceAmount * 52)) * 100).roundToInt()
                        // The trial days come from the weekly product's free trial period, and
                        // hasTrial fills both flags that the default branch sets to true.
                        createSubscriptionPlansUi(
                            weeklyDetails.price,
                            weeklyDetails.freeTrialPeriod.days,
                            yearlyDetails.price,
                            subscriptionOffer.hasTrial,
                            subscriptionOffer.hasTrial,
                            visible,
                            discount
                        )
                    }
                }
                // Loading and Ready produce the same Subs001 state, so this flow does not show
                // loading separately. That is what bannerLoadingState is for.
                BannerState.ReadyState.Subs001(
                    bannerUi = plansUi
                )
            }
        }
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = null,
    )

    /**
     * This is read once at construction. Only the onboarding strategy returns a flow that starts
     * true, and every other strategy returns a fixed false.
     */
    val bannerLoadingState: StateFlow<Boolean> = strategy.getBannerLoadingStateFlow()

    init {
        // The key is kept in SavedStateHandle, so the banner-shown event is tracked once per
        // screen and is not sent again when the ViewModel is recreated from saved state.
        val bannerShown: Boolean? = savedState.get<Boolean>("VIEW_BANNER")
        if (bannerShown != true) {
            savedState["VIEW_BANNER"] = true
            trackerSubscriptionAnalyticEvents.trackBannerShown(
                bannerId = subscriptionState.value.key(),
                from = args.source.source()
            )
        }
        // The collector lives as long as viewModelScope. Each PurchaseExisted event, duplicates
        // included, is tracked and then closes the screen through the strategy.
        viewModelScope.launch {
            billingRepository.subscriptionStateFlow
                .filterIsInstance<PurchaseState.PurchaseExisted>()
                .collect { event ->
                    val purchaseEventProduct = event.productInfo
                    // The purchase counts as a trial only when the product offers a free trial and
                    // isTrialEligible also holds for it (no earlier purchase of the product).
                    val isTrial = purchaseEventProduct.productDetails.hasFreeTrial &&
                            billingRepository.isTrialEligible(purchaseEventProduct.productId)
                    trackerSubscriptionAnalyticEvents.trackPurchase(
                        bannerId = subscriptionState.value.key(),
                        productInfo = PurchaseEventProductInfo(
                            productId = purchaseEventProduct.productId,
                            type = purchaseEventProduct.type,
                            priceCurrencyCode = purchaseEventProduct.productDetails.priceCurrencyCode,
                            price = purchaseEventProduct.productDetails.priceAmount
                        ),
                        isRestored = isTrial,
                        from = args.source.source()
                    )
                    // This is where the screen is left after a successful purchase, with purchased
                    // = true. onContinueClicked itself never navigates on success.
                    strategy.onContinueClicked(purchased = true)
                }
        }
    }

    /**
     * Closing without buying is tracked, and the strategy then leaves the screen with purchased =
     * false.
     */
    override fun resetState() {
        trackerSubscriptionAnalyticEvents.trackBannerClosed(subscriptionState.value.key())
        strategy.onContinueClicked(purchased = false)
    }

    /**
     * StateFlow drops a value equal to the current one, so setting the same flag again does not
     * rebuild subsPageUi.
     */
    fun setBannerVisible(isVisible: Boolean) {
        bannerVisible.update {
            isVisible
        }
    }

    fun onContinueClicked() {
        viewModelScope.launch {
            val currentSubscriptionState = subscriptionState.value
            val shouldShowBanner = bannerVisible.value
            val subscriptionOffer = billingRepository.getDynamicSubscription(
                currentSubscriptionState,
                isTrialSelected = shouldShowBanner
            )
            when (subscriptionOffer) {
                is SubscriptionOffer.SelectiveOffer.DefaultSelectiveOffer -> {
                    // With the default offer no purchase is attempted. When connected, the generic
                    // purchase error alert is shown; otherwise a NoInternetException is sent as an
                    // error message.
                    if (networkStateManager.isConnected().value) {
                        showAlert(BuySubscriptionErrorAlertMessageUi)
                    } else {
                        val message = NoInternetException()
                        sendCommand(
                            NavigationCommand.ShowErrorMessage(
                                throwable = message
                            )
                        )
                    }
                }
                is SubscriptionOffer.SelectiveOffer.RealSelectiveOffer -> {
                    // This uses the same rule as isTrialSelected: visible selects the weekly
                    // product and hidden selects the yearly product.
                    val product = if (bannerVisible.value) {
                        subscriptionOffer.weeklyProductInfo
                    } else {
                        subscriptionOffer.yearlyProductInfo
                    }
                    // Only FAILURE is handled here. Any other result relies on the PurchaseExisted
                    // collector in init to close the screen.
                    val purchaseResult = billingRepository.buySubscription(product.productId)
                    if (purchaseResult == PurchaseResult.FAILURE) {
                        showAlert(BuySubscriptionErrorAlertMessageUi)
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Used for every source ordinal other than 0 and 4. It loads the repository, reports Ready,
     * never shows a loader, and goes back whether or not a purchase happened.
     */
    private inner class DefaultSubscriptionStrategy : SubscriptionStrategy {

        override fun onContinueClicked(purchased: Boolean) {
            sendCommand(NavigationCommand.Back)
        }

        override fun loadSubscription(): SubscriptionState {
            dynamicSubscriptionRepository.load()
            return SubscriptionState.Status.Ready
        }

        override fun getBannerLoadingStateFlow(): StateFlow<Boolean> = MutableStateFlow(false)
    }

    /**
     * It marks onboarding as shown, starts in Loading, and on continue opens the main screen. The
     * subscription fragment is popped inclusively, so Back cannot return to the paywall.
     */
    private inner class OnboardingSubscriptionStrategy : SubscriptionStrategy {

        override fun onContinueClicked(purchased: Boolean) {
            navigate(
                actionId = R.id.action_global_to_mainFragment,
                popUpToId = R.id.dynamicSubscriptionFragment,
                popUpInclusive = true
            )
        }

        override fun loadSubscription(): SubscriptionState {
            dynamicSubscriptionRepository.markOnboardingShown()
            return SubscriptionState.Status.Loading
        }

        /**
         * The flow starts as true because of initialValue, then emits false once the remote config
         * is fetched, after an extra 2500 ms wait when loaderAfterOnboarding is set. Eagerly
         * starts this while the ViewModel is still being constructed.
         */
        override fun getBannerLoadingStateFlow(): StateFlow<Boolean> = flow {
            val showDelay = remoteConfigRepository.fetchConfig().loaderAfterOnboarding
            AppLog.tag("DynamicSubscriptionViewModel")
            AppLog.d("isShowingDelayEnds: delayForOnboardingSnBannerEnabled=$showDelay")
            if (showDelay) {
                delay(2500L)
                AppLog.tag("DynamicSubscriptionViewModel")
                AppLog.d("isShowingDelayEnds: 2500 ms ends")
            }
            emit(false)
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = true,
        )
    }

    /**
     * It returns a BuySubscriptionResult with the original source and the purchased flag to the
     * previous destination, so the caller learns whether a purchase happened.
     */
    private inner class BuySubscriptionStrategy : SubscriptionStrategy {

        override fun onContinueClicked(purchased: Boolean) {
            navigateBackWithResult(
                BuySubscriptionResultType.instance,
                BuySubscriptionResult(
                    source = args.source,
                    isSubscriptionPurchased = purchased
                )
            )
        }

        override fun loadSubscription(): SubscriptionState {
            dynamicSubscriptionRepository.load()
            return SubscriptionState.Status.Ready
        }

        override fun getBannerLoadingStateFlow(): StateFlow<Boolean> = MutableStateFlow(false)
    }

    /**
     * loadSubscription and getBannerLoadingStateFlow are each called once during construction.
     * onContinueClicked is called with true from the purchase collector and with false from
     * resetState.
     */
    interface SubscriptionStrategy {
        fun onContinueClicked(purchased: Boolean)
        fun loadSubscription(): SubscriptionState
        fun getBannerLoadingStateFlow(): StateFlow<Boolean>
    }
}
