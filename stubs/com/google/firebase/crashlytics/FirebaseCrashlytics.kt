// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics, not served here): only
// the members the app calls. Log lines and non-fatal reports go to the Android log under "Crashlytics".
package com.google.firebase.crashlytics

import android.util.Log

class FirebaseCrashlytics private constructor() {
    fun log(message: String) {
        Log.i("Crashlytics", "log $message")
    }

    fun recordException(throwable: Throwable) {
        Log.w("Crashlytics", "non-fatal", throwable)
    }

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
