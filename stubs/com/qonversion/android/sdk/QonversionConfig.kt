// Stand-in for com.qonversion.android.sdk.QonversionConfig (Qonversion SDK, not served here).
package com.qonversion.android.sdk

import android.content.Context
import com.qonversion.android.sdk.dto.QEnvironment
import com.qonversion.android.sdk.dto.QLaunchMode

class QonversionConfig private constructor(val launchMode: QLaunchMode, val environment: QEnvironment) {
    /**
     * Context and project key are dropped; Qonversion's SDK needs that key.
     */
    class Builder(context: Context, projectKey: String, private val launchMode: QLaunchMode) {
        private var environment = QEnvironment.Production

        fun setEnvironment(environment: QEnvironment): Builder = apply { this.environment = environment }

        fun build() = QonversionConfig(launchMode, environment)
    }
}
