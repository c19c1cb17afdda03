// Stand-in for Qonversion's Android SDK (io.qonversion.android.sdk:sdk, not served here): only the
// members the app calls; nothing leaves the device.
package com.qonversion.android.sdk

import android.util.Log

interface Qonversion {
    fun syncPurchases()

    companion object {
        private var instance: Qonversion? = null

        @JvmStatic
        val shared: Qonversion
            get() = instance ?: error("Qonversion has not been initialized")

        @JvmStatic
        fun initialize(config: QonversionConfig): Qonversion = object : Qonversion {
            override fun syncPurchases() {
                Log.i("Qonversion", "syncPurchases ${config.launchMode}")
            }
        }.also { instance = it }
    }
}
