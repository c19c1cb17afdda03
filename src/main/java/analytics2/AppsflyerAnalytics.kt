/*
 * Sends analytics events to AppsFlyer. The constructor starts the AppsFlyer SDK with the given
 * key. track sends an event's non-null parameters under the event name. The handler in trackers
 * turns each PurchaseSuccessEvent into an all_subs event built from the product info, then sends
 * it through track.
 */
package analytics2

import android.content.Context
import app.analytics2.Trackers
import com.appsflyer.AppsFlyerLib
import purchase.AnalyticsEvent
import purchase.PurchaseSuccessEvent
import timber.log.Timber

class AppsflyerAnalytics(val context: Context, key: String) :
    Trackers {
    private val handlers: List<Trackers.EventTracker> = listOf(SubscriptionHandler())

    init {
        Timber.tag("AppsflyerAnalytics")
        Timber.d("Start Appsflyer")
        try {
            AppsFlyerLib.getInstance().apply {
                setDebugLog(false)
                init(key, ConversionListener(this@AppsflyerAnalytics), context)

                start(context)
            }
        } catch (e: IllegalStateException) {
            Timber.tag("AppsflyerAnalytics")
            Timber.e(e, "AppsFlyerLib init")
        }
    }

    override fun track(evt: AnalyticsEvent) {
        // Entries with null values are dropped, so a key set to null is neither logged nor sent.
        val params = evt.paramMap.filterValues { it != null }
        Timber.tag("AppsflyerAnalytics")
        Timber.d("Tracking event: name = ${evt.name}, params = $params")
        AppsFlyerLib.getInstance()
            .logEvent(context, evt.name, params)
    }

    override val trackers: List<Trackers.EventTracker> get() = handlers

    inner class SubscriptionHandler : Trackers.EventTracker {
        override fun accepts(event: AnalyticsEvent) = event is PurchaseSuccessEvent
        override fun track(evt: AnalyticsEvent) {
            // The cast throws ClassCastException for any other event type, so this relies on
            // accepts having been checked first.
            evt as PurchaseSuccessEvent
            this@AppsflyerAnalytics.track(AllSubsEvent(evt))
        }
    }

    class AllSubsEvent(purchase: PurchaseSuccessEvent, vararg extras: Pair<String, Any>) :
        AnalyticsEvent(
            "all_subs",
            *extras
        ) {
        //"af_content_id" - айди оффера
        //"af_content_type" - подписка или неподписка
        //"af_currency" - код валюты

        init {
            purchase.productInfo.run {
                paramMap["af_content_id"] = productId
                paramMap["af_price"] = 0.0
                paramMap["af_currency"] = priceCurrencyCode
                paramMap["af_content_type"] = type
                paramMap["af_revenue"] = 0.0
            }
        }
    }

}
