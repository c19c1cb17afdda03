// Stand-in for com.amplitude.api.Identify (com.amplitude:android-sdk, not served here).
package com.amplitude.api

import org.json.JSONObject

class Identify {
    internal val userProperties = JSONObject()

    fun set(property: String, value: String): Identify = apply { userProperties.put(property, value) }
}
