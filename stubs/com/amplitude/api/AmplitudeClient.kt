// Stand-in for com.amplitude.api.AmplitudeClient (com.amplitude:android-sdk, not served here).
package com.amplitude.api

import android.app.Application
import android.content.Context
import android.util.Log
import org.json.JSONObject

class AmplitudeClient internal constructor() {
    /**
     * Context and key are ignored; Amplitude's client would start uploading events with them.
     */
    fun initialize(context: Context, apiKey: String): AmplitudeClient = this

    fun enableForegroundTracking(app: Application): AmplitudeClient = this

    fun enableLogging(enable: Boolean): AmplitudeClient = this

    fun setLogLevel(logLevel: Int): AmplitudeClient = this

    fun logEvent(eventType: String, eventProperties: JSONObject?) {
        Log.i("Amplitude", "logEvent $eventType $eventProperties")
    }

    fun identify(identify: Identify) {
        Log.i("Amplitude", "identify ${identify.userProperties}")
    }
}
