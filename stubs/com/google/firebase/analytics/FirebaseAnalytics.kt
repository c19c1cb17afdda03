// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics, not served here): only the
// members the app calls. Events are written to the Android log under the tag "FirebaseAnalytics".
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseAnalytics private constructor() {
    val appInstanceId: Task<String> = Tasks.forResult("local-app-instance")

    fun logEvent(name: String, params: Bundle?) {
        Log.i("FirebaseAnalytics", "logEvent $name ${params?.keySet()?.sorted()?.associateWith { params.get(it) }}")
    }

    companion object {
        private val instance = FirebaseAnalytics()

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = instance
    }
}
