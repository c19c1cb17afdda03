/*
 * Builds a BillingRepositoryImpl on a GoogleBillingService backed by StandInBillingClient, with no
 * activity, a purchase sync that does nothing and short subscriptions turned off. The tests check
 * what the repository reports for a user without and with an owned subscription. Owned
 * subscriptions are set per test and reset after each test, so no test sees another test's
 * purchases.
 */
package app.billing

import app.activity.ActivityProvider
import app.billing.model.PurchaseState
import app.billing.model.SubscriptionOffer
import app.billing2.BillingDefaults
import app.billing2.BillingProduct
import app.billing2.GoogleBillingService
import app.model.ConnectionState
import app.model.PurchaseResult
import app.repository.BillingRepositoryImpl
import app.settings.subscription.ShortSubsSource
import billing.SubscriptionState
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import playbilling.StandInBillingClient
import subscription.SubscriptionAnalytics
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BillingRepositoryTest {

    /**
     * Each test gets a new repository. The assertions read its state right after it is built, so
     * the client's connection and purchase query must already be done by then.
     */
    private fun repository() = BillingRepositoryImpl(
        GoogleBillingService(
            RuntimeEnvironment.getApplication(),
            object : ActivityProvider { override fun getActivity() = null },
            BillingDefaults.DefaultProductIds,
        ),
        object : SubscriptionAnalytics { override fun syncPurchases() = Unit },
        object : ShortSubsSource { override suspend fun isEnabled() = false },
    )

    /**
     * Calling with no ids leaves no owned subscriptions, which is the unpaid state the first test
     * expects.
     */
    @After
    fun unpaid() = StandInBillingClient.setOwnedSubscriptionsForTest()

    @Test
    fun unpaidUserIsNotSubscribedAndGetsTheDefaultOffer() = runBlocking {
        val repository = repository()

        assertEquals(ConnectionState.Connected, repository.billingStateFlow.value)
        assertEquals(PurchaseState.PurchaseNone, repository.subscriptionStateFlow.value)
        assertFalse(repository.isSubscribedFlow.first())
        assertFalse(repository.isSubscribed)
        // With Ready status and the trial chosen, an unpaid user gets the default selective offer.
        val offer = repository.getDynamicSubscription(SubscriptionState.Status.Ready, isTrialSelected = true)
        assertTrue(offer is SubscriptionOffer.SelectiveOffer.DefaultSelectiveOffer)
        // Robolectric's clock starts 100 ms after boot, inside the one-purchase-a-second window
        // that a device's clock is long past.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        // Once past the one-second guard, the buy is expected to report FAILURE in this setup,
        // where the ActivityProvider gives no activity.
        assertEquals(PurchaseResult.FAILURE, repository.buySubscription(BillingProduct.YEARLY_40.productId))
    }

    @Test
    fun subscriptionBoughtInPlayMakesTheUserSubscribed() = runBlocking {
        // This is set before the repository is built, so its first purchase load already sees the
        // owned yearly product.
        StandInBillingClient.setOwnedSubscriptionsForTest(BillingProduct.YEARLY_40.productId)

        val repository = repository()

        assertTrue(repository.isSubscribedFlow.first())
        assertTrue(repository.subscriptionStateFlow.value is PurchaseState.PurchaseExisted)
    }
}
