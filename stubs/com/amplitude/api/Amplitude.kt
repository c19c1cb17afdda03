// Stand-in for Amplitude's Android SDK (com.amplitude:android-sdk, not served here): only the members
// the app calls. Events and user properties are written to the Android log under the tag "Amplitude".
package com.amplitude.api

object Amplitude {
    private val instance = AmplitudeClient()

    @JvmStatic
    fun getInstance(): AmplitudeClient = instance
}
