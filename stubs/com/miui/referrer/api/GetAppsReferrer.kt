// Stand-in for Xiaomi's GetApps install-referrer SDK, which the AppsFlyer SDK calls and no registry
// serves: it behaves as a device without the GetApps store, so the connection reports the service
// unavailable and no referrer is ever read.
package com.miui.referrer.api

import android.content.Context

abstract class GetAppsReferrerClient {
    abstract fun startConnection(listener: GetAppsReferrerStateListener)
    abstract fun endConnection()
    abstract fun isReady(): Boolean
    abstract fun getInstallReferrer(): GetAppsReferrerDetails

    class Builder(@Suppress("unused") private val context: Context) {
        fun build(): GetAppsReferrerClient = NoGetAppsStore
    }

    companion object {
        const val SERVICE_UNAVAILABLE = 1

        fun newBuilder(context: Context) = Builder(context)
    }

    private object NoGetAppsStore : GetAppsReferrerClient() {
        override fun startConnection(listener: GetAppsReferrerStateListener) =
            listener.onGetAppsReferrerSetupFinished(SERVICE_UNAVAILABLE)

        override fun endConnection() = Unit

        override fun isReady() = false

        override fun getInstallReferrer(): GetAppsReferrerDetails =
            throw IllegalStateException("GetApps store not installed")
    }
}

interface GetAppsReferrerStateListener {
    fun onGetAppsReferrerSetupFinished(responseCode: Int)
    fun onGetAppsServiceDisconnected()
}

class GetAppsReferrerDetails(
    val installReferrer: String,
    val installVersion: String,
    val installBeginTimestampSeconds: Long,
    val installBeginTimestampServerSeconds: Long,
    val referrerClickTimestampSeconds: Long,
    val referrerClickTimestampServerSeconds: Long,
)
