/*
 * Sends analytics events to Firebase Analytics. Generic events go through track, which drops null
 * parameters and sends the rest as strings. The nested tracker in trackers accepts only
 * purchase-success events. For default purchases it logs a trial or subscription event, and for
 * every accepted event it then logs purchase and custom_all_purchases. Each send is also written
 * to the debug log under the FirebaseAnalytics tag.
 */
package analytics3

import app.analytics2.Trackers
import android.app.Application
import android.os.Bundle
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import logging.AppLog
import purchase.AnalyticsEvent
import purchase.DefaultPurchaseSuccessEvent
import purchase.PurchaseSuccessEvent

class FirebaseAnalyticsTracker(
    context: Application
) : Trackers {

    private val firebaseAnalytics = FirebaseAnalytics.getInstance(context)


    init {
        firebaseAnalytics.appInstanceId.addOnSuccessListener { appInstanceId ->
            with(AppLog.logger) {
                tag = "FirebaseAnalytics"
                debug("App instance id: $appInstanceId")
            }
        }
    }

    override fun track(event: AnalyticsEvent) {
        // Null-valued parameters are dropped, so Firebase never gets a key without a value; for
        // example, {plan=null, screen=paywall} becomes {screen=paywall}.
        val params = event.paramMap
            .mapNotNull { (name, value) -> value?.let { name to it } }
            .toMap()
        with(AppLog.logger) {
            tag = "FirebaseAnalytics"
            debug("Tracking event: name = ${event.name}, params = $params")
        }
        val bundle = Bundle()
        // Every value is stored as a string, so numbers reach Firebase as text; for example, 3 is
        // sent as "3".
        params.forEach { (name, value) -> bundle.putString(name, value.toString()) }
        firebaseAnalytics.logEvent(event.name, bundle)
    }

    override val trackers = listOf(BillingEventTracker())

    inner class BillingEventTracker : Trackers.EventTracker {
        override fun track(event: AnalyticsEvent) {
            val event = event as PurchaseSuccessEvent
            // Restored purchases count as free, and a missing price also gives 0.0; for example, a
            // restored 9.99 purchase is logged with value 0.0.
            val cost =
                if (event.isRestored) 0.0 else event.productInfo.price ?: 0.0

            if (event is DefaultPurchaseSuccessEvent) {
                val productInfo = event.productInfo
                // A zero cost from a restore, a missing price or a real price of 0.0 is logged as
                // a trial start, not a subscription.
                if(cost == 0.0) {
                    val params = bundleOf("item_id" to productInfo.productId)
                    with(AppLog.logger) {
                        tag = "FirebaseAnalytics"
                        debug("Log start_trial event. Params: $params")
                    }
                    firebaseAnalytics.logEvent("start_trial", params)
                } else {
                    val params = bundleOf(
                        "item_id" to productInfo.productId,
                        "price" to productInfo.price,
                        "currency" to productInfo.priceCurrencyCode
                    )
                    with(AppLog.logger) {
                        tag = "FirebaseAnalytics"
                        debug("Log start_subscription event. Params: $params")
                    }
                    firebaseAnalytics.logEvent("start_subscription", params)
                }
            }

            val itemBundle = bundleOf(
                "item_id" to event.productInfo.productId,
                "price" to cost,
                "quantity" to 1,
            )

            // The same bundle is sent twice below, first as purchase and then as
            // custom_all_purchases; items holds one item with quantity 1.
            val params = bundleOf(
                "currency" to event.productInfo.priceCurrencyCode,
                "value" to cost,
                "items" to arrayOf(itemBundle)
            )
            with(AppLog.logger) {
                tag = "FirebaseAnalytics"
                debug("Log purchase event. Params: $params")
            }
            firebaseAnalytics.logEvent("purchase", params)
            with(AppLog.logger) {
                tag = "FirebaseAnalytics"
                debug("Log custom_all_purchases event. Params: $params")
            }
            firebaseAnalytics.logEvent("custom_all_purchases", params)
        }

        // Only purchase-success events are accepted, so the cast in track holds when accepts is
        // checked first.
        override fun accepts(event: AnalyticsEvent) = event is PurchaseSuccessEvent
    }
}
