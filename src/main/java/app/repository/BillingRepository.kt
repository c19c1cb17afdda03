/*
 * Exposes billing connection and subscription state as StateFlows, plus isSubscribedFlow and the
 * isSubscribed value, next to calls that connect, buy, refresh and query products or offers. The
 * three default methods are built on other members, so an implementation supplies only the
 * abstract ones.
 */
package app.repository

import app.billing.model.PurchaseState
import app.billing.model.ShortProductInfo
import app.billing.model.SubscriptionOffer
import app.model.ConnectionState
import app.model.PurchaseResult
import billing.SubscriptionState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/** The app's view of Google Play Billing: connection, subscription state, offers and buying. */
interface BillingRepository {
    val billingStateFlow: StateFlow<ConnectionState>
    val subscriptionStateFlow: StateFlow<PurchaseState>
    val isSubscribedFlow: Flow<Boolean>
    val isSubscribed: Boolean

    fun connect()
    /**
     * Compares only the current value, so it gives false at once for any other state rather than
     * waiting for a connection.
     */
    fun isReady(): Boolean = billingStateFlow.value == ConnectionState.Connected
    fun startConnection() = connect()
    fun observePurchases(): StateFlow<PurchaseState> = subscriptionStateFlow
    fun buySubscription(productId: String): PurchaseResult
    suspend fun getDynamicSubscription(banner: SubscriptionState, isTrialSelected: Boolean): SubscriptionOffer.SelectiveOffer
    fun resetSubscriptionState()
    fun getShortProductInfo(productId: String): ShortProductInfo
    fun refreshSubscription()
    fun isTrialEligible(productId: String): Boolean
    suspend fun shouldUseShortSubs(): Boolean
}
