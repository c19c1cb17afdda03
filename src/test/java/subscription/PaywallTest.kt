/*
 * Tests the dynamic paywall view model and the subscription banner view model under Robolectric.
 * Each is built over a real BillingRepositoryImpl whose other collaborators do nothing. Owned
 * subscriptions are set through StandInBillingClient before a repository is built, and the @After
 * hook resets them so one test's subscription can't reach the next. Robolectric's main looper
 * stays paused, so each test idles it after construction or a click before reading state flows.
 */
package subscription

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import app.activity.ActivityProvider
import app.banner.BannerState
import app.banner.model.BuySubscriptionResultType
import app.billing2.BillingDefaults
import app.billing2.BillingProduct
import app.billing2.GoogleBillingService
import app.fragment.toText
import app.model.RemoteFlags
import app.navigation.NavigationCommand
import app.repository.BillingRepository
import app.repository.BillingRepositoryImpl
import app.repository.RemoteConfigRepository
import app.settings.subscription.ShortSubsSource
import banner.BannerAnalytics
import billing.SubscriptionState
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.subscription.DynamicSubscriptionArgs
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.subscription.model.BuySubscriptionErrorAlertMessageUi
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.subscription.model.BuySubscriptionResult
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.subscription.model.SubscriptionSource
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.view.subs.FloatingSubscriptionBanner
import connection.NetworkStateManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import purchase.PurchaseEventProductInfo
import repository.DynamicSubscriptionRepository
import subscription.viewmodel.DynamicSubscriptionViewModel

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PaywallTest {

    /**
     * Ignores every analytics call; the paywalls and both SubscriptionViewModel instances share
     * this one object.
     */
    private val analytics = object : BannerAnalytics {
        override fun trackBannerEvent(bannerId: String, eventName: String, from: BannerAnalytics.BannerPlacement) = Unit
        override fun trackPurchase(bannerId: String, productInfo: PurchaseEventProductInfo, isRestored: Boolean, from: BannerAnalytics.BannerPlacement) = Unit
        override fun trackBannerShown(bannerId: String, from: BannerAnalytics.BannerPlacement) = Unit
        override fun trackPlateTap(type: BannerAnalytics.PlateType) = Unit
        override fun trackBannerClosed(bannerId: String) = Unit
    }

    /**
     * Builds a new repository on every call, so it sees whatever owned subscriptions were set
     * before the call; the activity provider hands back no activity, and short subscriptions
     * report disabled.
     */
    private fun billing(): BillingRepository = BillingRepositoryImpl(
        GoogleBillingService(
            RuntimeEnvironment.getApplication(),
            object : ActivityProvider { override fun getActivity() = null },
            BillingDefaults.DefaultProductIds,
        ),
        object : SubscriptionAnalytics { override fun syncPurchases() = Unit },
        object : ShortSubsSource { override suspend fun isEnabled() = false },
    )

    /**
     * Remote config only ever holds null flags, and fetchConfig throws if reached; the network
     * always reports connected; the subscription repository calls do nothing.
     */
    private fun paywall(source: SubscriptionSource, billing: BillingRepository) = DynamicSubscriptionViewModel(
        DynamicSubscriptionArgs(source),
        SavedStateHandle(),
        object : DynamicSubscriptionRepository {
            override fun setSubscriptionState(state: SubscriptionState) = Unit
            override fun load() = Unit
            override fun markOnboardingShown() = Unit
        },
        billing,
        object : RemoteConfigRepository {
            override fun observeConfig(): StateFlow<RemoteFlags?> = MutableStateFlow(null)
            override suspend fun fetchConfig(): RemoteFlags = error("not used")
        },
        object : NetworkStateManager {
            override fun connect() = Unit
            override fun disconnect() = Unit
            override fun isConnected(): StateFlow<Boolean> = MutableStateFlow(true)
        },
        analytics,
    )

    /**
     * Runs everything queued on the main looper, where viewModelScope work lands.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Called with no product ids, which the tests treat as nothing owned.
     */
    @After
    fun unpaid() = playbilling.StandInBillingClient.setOwnedSubscriptionsForTest()

    @Test
    fun unpaidPaywallShowsTheDefaultPlansAndBuyingFailsWithTheBillingAlert() {
        val billing = billing()
        val paywall = paywall(SubscriptionSource.SETTINGS, billing)
        idle()

        // The cast fails the test unless the page is in the Subs001 ready state.
        val page = paywall.subsPageUi.value as app.banner.model.BannerState.ReadyState.Subs001
        val context = RuntimeEnvironment.getApplication()
        assertTrue(page.bannerUi.yearlySelection.price.toText(context).contains(BillingProduct.YEARLY_40.price))
        assertTrue(page.bannerUi.weeklySelection.price.toText(context).contains(BillingProduct.WEEKLY_7_TRIAL_3.price))

        paywall.onContinueClicked()
        idle()

        // commands holds only the latest command, so this checks what Continue produced last.
        assertEquals(NavigationCommand.ShowAlertMessage(BuySubscriptionErrorAlertMessageUi), paywall.commands.value)
        assertFalse(billing.isSubscribed)
    }

    @Test
    fun paidUserFinishesTheLimitPaywallAsSubscribed() {
        // Must come before billing() so the new repository starts with the yearly product owned.
        playbilling.StandInBillingClient.setOwnedSubscriptionsForTest(BillingProduct.YEARLY_40.productId)
        val paywall = paywall(SubscriptionSource.CHAT_MESSAGES_LIMIT, billing())
        idle()

        // For the chat-limit source, an owned subscription closes the paywall with a purchased
        // result straight after start, with no click.
        assertEquals(
            NavigationCommand.BackWithResult(
                BuySubscriptionResultType.instance,
                BuySubscriptionResult(SubscriptionSource.CHAT_MESSAGES_LIMIT, isSubscriptionPurchased = true),
            ),
            paywall.commands.value,
        )
    }

    @Test
    fun floatingBannerComesForAFreeUserAndGoesForASubscriber() {
        // Built with null attributes; the assertion checks that the banner view was created in the
        // constructor.
        val banner = FloatingSubscriptionBanner(RuntimeEnvironment.getApplication(), null)
        assertNotNull(banner.bannerView)

        val free = SubscriptionViewModel(SubscriptionSource.MAIN_BANNER, billing(), analytics)
        // Sets the UI state to Ready directly, so the banner state follows from the subscription
        // alone.
        free.state.value = SubscriptionUiState.Ready
        idle()
        assertEquals(BannerState.Entering, free.bannerState.value)

        // The second model gets a repository built after the yearly product is owned, and its
        // banner is expected to go to Dismissed instead of Entering.
        playbilling.StandInBillingClient.setOwnedSubscriptionsForTest(BillingProduct.YEARLY_40.productId)
        val subscribed = SubscriptionViewModel(SubscriptionSource.MAIN_BANNER, billing(), analytics)
        subscribed.state.value = SubscriptionUiState.Ready
        idle()
        assertEquals(BannerState.Dismissed, subscribed.bannerState.value)
    }
}
