/*
 * Starts the Amplitude SDK when constructed and forwards analytics events and two user properties
 * to it, logging each call through AppLog first. Its single tracker, PluginAdapter, accepts only
 * purchase-success events and rebuilds each as a SubIdEvent carrying the product id under "sub_id"
 * before passing it to track. Every SDK call goes through Amplitude.getInstance(), so all of them
 * use the instance set up in init.
 */
package app.analytics.amplitude

import com.amplitude.api.Amplitude
import com.amplitude.api.Identify
import android.app.Application
import android.util.Log
import app.analytics2.Trackers
import app.analytics2.Trackers.EventTracker
import limits.IdentificationLimit
import limits.IdentificationLimit.Limited
import limits.IdentificationLimit.Unlimited
import logging.AppLog
import org.json.JSONObject
import purchase.AnalyticsEvent
import purchase.AnalyticsProvider
import purchase.PurchaseSuccessEvent

class AmplitudeAnalytics(
    app: Application,
    key: String,
) : Trackers {

    override val trackers: List<EventTracker> = listOf(PluginAdapter())

    init {
        val provider = AnalyticsProvider.AMPLITUDE

        AppLog.logger.run {
            tag = "AmplitudeAnalytics"
            info("Start Amplitude")
        }

        Amplitude.getInstance().apply {
            val context = app.applicationContext
            // Holding the SDK instance's lock keeps initialize from interleaving with other code
            // that synchronizes on the same instance.
            synchronized(this) {
                initialize(context, key)
            }
            // The SDK registers its own activity lifecycle callbacks and starts and ends sessions
            // as the app comes to and leaves the foreground.
            enableForegroundTracking(app)
        }

        Amplitude.getInstance().run {
            enableLogging(false)
            setLogLevel(Log.VERBOSE)
        }
    }

    override fun track(event: AnalyticsEvent) {
        val paramMap = event.paramMap
        val cleanedParams = paramMap.filterValues { it != null }
        val name = event.name

        AppLog.logger.run {
            tag = "AmplitudeAnalytics"
            info("Tracking event: name = $name, params = $cleanedParams")
        }

        // An event with no params, or only null values, is sent with no properties; for example
        // {"a" to null} leaves cleanedParams empty.
        if (cleanedParams.isEmpty()) {
            Amplitude.getInstance().logEvent(name, null)
        } else {
            // Otherwise each paramMap entry is put into a new JSONObject, which becomes the
            // event's properties.
            Amplitude.getInstance().logEvent(
                name,
                JSONObject().apply {
                    paramMap.forEach { (key, value) ->
                        put(key, value)
                    }
                },
            )
        }
    }

    fun setStatus(isPaid: Boolean) {
        val status = if (isPaid) "paid" else "free"

        AppLog.logger.run {
            tag = "AmplitudeAnalytics"
            info("setUserProperty: Status = $status")
        }

        // Identify builds a set operation on the user property "Status", and identify sends it to
        // the SDK.
        Amplitude.getInstance().let {
            val identify = Identify()
            identify.set("Status", status)
            it.identify(identify)
        }
    }

    fun setIdentificationLimit(limit: IdentificationLimit) {
        // Unlimited is sent as "unlim" and Limited as the text of its value, so a value of 5
        // becomes "5".
        val value = when (limit) {
            Unlimited -> "unlim"
            is Limited -> limit.value.toString()
        }

        AppLog.logger.run {
            tag = "AmplitudeAnalytics"
            info("setUserProperty: identification_limit = $value")
        }

        Amplitude.getInstance().let {
            val identify = Identify()
            identify.set("identification_limit", value)
            it.identify(identify)
        }
    }

    /**
     * Links the tracker list to this class: accepts picks out PurchaseSuccessEvent, and track
     * wraps the event so it gains sub_id before the outer track sends it.
     */
    inner class PluginAdapter : EventTracker {

        override fun track(event: AnalyticsEvent) {
            this@AmplitudeAnalytics.track(
                SubIdEvent(
                    name = event.name,
                    event = event,
                )
            )
        }

        override fun accepts(event: AnalyticsEvent): Boolean {
            return event is PurchaseSuccessEvent
        }
    }

    /**
     * Copies the wrapped event's params, then writes sub_id last, so it replaces any sub_id
     * already present. The cast needs a PurchaseSuccessEvent, so callers must check accepts before
     * calling track, or any other event throws ClassCastException.
     */
    private class SubIdEvent(
        name: String,
        event: AnalyticsEvent,
    ) : AnalyticsEvent(name) {

        init {
            paramMap.putAll(event.paramMap)
            paramMap["sub_id"] = (event as PurchaseSuccessEvent).productInfo.productId
        }
    }
}
