/*
 * Writes each AppsFlyer attribution callback, success payload or failure message, to the debug log
 * under the AppsflyerAnalytics tag; nothing is stored, returned or passed on.
 */
package analytics2

import com.appsflyer.AppsFlyerConversionListener
import timber.log.Timber

/**
 * AppsFlyer's attribution callbacks for [analytics]; they are only logged.
 */
class ConversionListener(private val analytics: AppsflyerAnalytics) : AppsFlyerConversionListener {
    override fun onConversionDataSuccess(conversionData: MutableMap<String, Any>?) {
        // The string template prints a null map or message as the text "null", so a null callback
        // still leaves a log line.
        Timber.tag("AppsflyerAnalytics").d("onConversionDataSuccess: $conversionData")
    }

    override fun onConversionDataFail(errorMessage: String?) {
        Timber.tag("AppsflyerAnalytics").d("onConversionDataFail: $errorMessage")
    }

    override fun onAppOpenAttribution(attributionData: MutableMap<String, String>?) {
        Timber.tag("AppsflyerAnalytics").d("onAppOpenAttribution: $attributionData")
    }

    override fun onAttributionFailure(errorMessage: String?) {
        Timber.tag("AppsflyerAnalytics").d("onAttributionFailure: $errorMessage")
    }
}
