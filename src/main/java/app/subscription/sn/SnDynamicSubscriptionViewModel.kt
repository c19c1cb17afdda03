/*
 * Backs a paywall screen whose banner page reports readiness, clicks, subscribe taps, load
 * failures and closing to this view model. A strategy picked once from the source's ordinal
 * decides how the screen ends: going back, returning a purchase result, or moving on to the main
 * screen after onboarding. Purchases are observed from the billing repository in init, tracked
 * with trackingScreen as the banner id, and then end the screen through the strategy. The
 * banner-ready path waits on the strategy before changing bannerVisible, and a failed load
 * replaces this screen with the dynamic subscription screen.
 */
package app.subscription.sn

import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import banner.BannerAnalytics
import app.banner.model.BuySubscriptionResultType
import app.billing.model.PurchaseState
import logging.AppLog
import app.navigation.NavigationCommand
import app.repository.BillingRepository
import app.repository.RemoteConfigRepository
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.subscription.DynamicSubscriptionArgs
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.subscription.model.BuySubscriptionErrorAlertMessageUi
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.subscription.model.BuySubscriptionResult
import app.model.PurchaseResult
import mapper.source
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import purchase.PurchaseEventProductInfo
import ui.base.BaseViewModel

class SnDynamicSubscriptionViewModel(
    val args: DynamicSubscriptionArgs,
    private val billingRepository: BillingRepository,
    private val remoteConfigRepository: RemoteConfigRepository,
    private val trackerSubscriptionAnalyticEvents: BannerAnalytics,
) : BaseViewModel() {

    /**
     * Used as the banner id in purchase and close tracking; it stays empty unless the owner sets
     * it before those events fire.
     */
    var trackingScreen: String = ""

    interface SubscriptionStrategy {
        /**
         * Ends the paywall; the flag says whether a subscription was bought, but only the purchase
         * strategy passes it on.
         */
        fun onPrimaryAction(isSubscriptionPurchased: Boolean)

        /** Hiding the banner (its page's close) finishes this paywall as not bought. */
        fun setVisible(visible: Boolean) {
            if (!visible) onPrimaryAction(false)
        }

        /**
         * Suspends onBannerReady until the strategy allows the banner step; the standard and
         * purchase strategies return at once.
         */
        suspend fun waitForBanner()
    }

    // The source's position picks the strategy: 0 is the onboarding flow, 4 returns a purchase result
    val strategy: SubscriptionStrategy = when (args.source.ordinal) {
        0 -> OnboardingSubscriptionStrategy()
        4 -> PurchaseSubscriptionStrategy()
        else -> StandardSubscriptionStrategy()
    }

    /**
     * Starts true and is only ever set to false, once per onBannerReady call after the strategy's
     * wait.
     */
    private val bannerVisibleState = MutableStateFlow(true)
    val bannerVisible: StateFlow<Boolean> = bannerVisibleState.asStateFlow()

    init {
        viewModelScope.launch {
            // Only PurchaseExisted states pass filterIsInstance; each one that arrives is tracked
            // and then ends the screen as bought, and the collector runs for the view model's
            // whole lifetime.
            billingRepository.subscriptionStateFlow
                .filterIsInstance<PurchaseState.PurchaseExisted>()
                .collect { purchase ->
                    val info = purchase.productInfo

                    // Eligibility is only asked for when the product offers a free trial, and this
                    // value is what goes out as isRestored.
                    val isFreeTrialAvailable = if (info.productDetails.hasFreeTrial) {
                        billingRepository.isTrialEligible(info.productId)
                    } else {
                        false
                    }

                    val purchaseEvent = PurchaseEventProductInfo(
                        productId = info.productId,
                        type = info.type,
                        priceCurrencyCode = info.productDetails.priceCurrencyCode,
                        price = info.productDetails.priceAmount,
                    )

                    trackerSubscriptionAnalyticEvents.trackPurchase(
                        bannerId = trackingScreen,
                        productInfo = purchaseEvent,
                        isRestored = isFreeTrialAvailable,
                        from = args.source.source(),
                    )
                    strategy.onPrimaryAction(true)
                }
        }
    }

    override fun resetState() {
        // The screen is ended before the strategy acts, so the purchase strategy reports
        // isSubscriptionPurchased as false after tracking closes.
        trackerSubscriptionAnalyticEvents.trackBannerClosed(trackingScreen)

        strategy.onPrimaryAction(false)
    }

    fun onBannerReady() {
        viewModelScope.launch {
            // For onboarding this suspends until the config-driven delay is over; the other
            // strategies continue at once.
            strategy.waitForBanner()
            AppLog.tag("SnDynamicSubscriptionViewModel")
            AppLog.log("onBannerReady: show banner")

            bannerVisibleState.value = false
        }
    }

    private inner class StandardSubscriptionStrategy : SubscriptionStrategy {
        override fun onPrimaryAction(isSubscriptionPurchased: Boolean) {
            sendCommand(NavigationCommand.Back)
        }

        override suspend fun waitForBanner() {
            // do nothing
        }
    }

    private inner class PurchaseSubscriptionStrategy : SubscriptionStrategy {
        override fun onPrimaryAction(isSubscriptionPurchased: Boolean) {
            navigateBackWithResult(
                BuySubscriptionResultType.instance,
                BuySubscriptionResult(
                    source = args.source,
                    isSubscriptionPurchased = isSubscriptionPurchased,
                )
            )
        }

        override suspend fun waitForBanner() {
            // do nothing
        }
    }

    private inner class OnboardingSubscriptionStrategy : SubscriptionStrategy {
        /**
         * Eagerly starts when the strategy is built, during view model construction, so the config
         * fetch and any delay run before the banner is ready. It holds false until the flow emits
         * true: right after the fetch when loaderAfterOnboarding is off, or 2500 ms later when it
         * is on.
         */
        private val showingDelayEnds = flow {
            val delayForShowingBannerEnabled =
                remoteConfigRepository.fetchConfig().loaderAfterOnboarding

            AppLog.tag("SnDynamicSubscriptionViewModel")
            AppLog.log("isShowingDelayEnds: delayForOnboardingSnBannerEnabled=$delayForShowingBannerEnabled")

            if (delayForShowingBannerEnabled) {
                delay(2500)

                AppLog.tag("SnDynamicSubscriptionViewModel")
                AppLog.log("isShowingDelayEnds: 2500 ms ends")
            }

            emit(true)
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = false
        )

        /**
         * The purchase flag is ignored: bought or not, onboarding goes to the main screen and this
         * paywall is popped inclusively so Back cannot return to it.
         */
        override fun onPrimaryAction(isSubscriptionPurchased: Boolean) {
            navigate(
                actionId = R.id.action_global_to_mainFragment,
                popUpToId = R.id.snDynamicSubscriptionFragment,
                popUpInclusive = true,
            )
        }

        override suspend fun waitForBanner() {

            val start = System.currentTimeMillis()
            // Returns at once if the delay already ended; for example, with the delay on and the
            // banner ready 1000 ms after construction, this waits about 1500 ms more, which the
            // log below reports.
            showingDelayEnds
                .filter { it }
                .first()
            val end = System.currentTimeMillis()

            AppLog.tag("SnDynamicSubscriptionViewModel")
            AppLog.log("delayForShowingBanner: ${end - start} ms")
        }
    }

    fun openDynamicSubscription() {
        // Inside its own initializer the local val is not yet in scope, so args.source reads the
        // view model's args.
        val args = DynamicSubscriptionArgs(
            source = args.source,
        )
        // Popping up to this screen inclusively drops it, so Back from the native paywall does
        // not return here.
        navigate(
            actionId = R.id.action_global_to_dynamicSubscriptionFragment,
            args = bundleOf(
                "DynamicSubscriptionArgs" to args
            ),
            popUpToId = R.id.snDynamicSubscriptionFragment,
            popUpInclusive = true,
        )
    }

    /** The banner could not be had or failed to load: the native paywall takes over. */
    fun onBannerLoadFailed() = openDynamicSubscription()

    /** A tap on the banner page, tracked for this paywall's placement. */
    fun bannerClick(bannerId: String, eventName: String) {
        // The click is reported under the id given by the page, not trackingScreen, with this
        // paywall's source.
        trackerSubscriptionAnalyticEvents.trackBannerEvent(bannerId, eventName, args.source.source())
    }

    /**
     * The page's subscribe button: starts the purchase of [productId]; a purchase that can't start
     * shows the error alert. A bought subscription arrives through the purchase states above.
     */
    fun bannerSubscribe(productId: String) {
        // Only a FAILURE result shows the alert; any other result leaves the screen waiting for
        // subscriptionStateFlow.
        if (billingRepository.buySubscription(productId) == PurchaseResult.FAILURE) {
            showAlert(BuySubscriptionErrorAlertMessageUi)
        }
    }
}
