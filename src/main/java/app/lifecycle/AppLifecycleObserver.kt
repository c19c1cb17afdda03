/*
 * Tracks whether MainActivity is on screen and exposes it as a state flow that reads
 * NOT_INITIALIZED until MainActivity first starts. The constructor registers the callbacks, so
 * tracking begins as soon as an instance exists. A start hands the activity to the installer,
 * publishes FOREGROUND and connects the network manager. A stop clears the activity, publishes
 * BACKGROUND and disconnects, in that same order.
 */
package app.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.activity.ActivityProviderInstaller
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.MainActivity
import connection.NetworkStateManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import timber.log.Timber

internal class AppLifecycleObserver(
    application: Application,
    private val activityProviderInstaller: ActivityProviderInstaller,
    private val networkStateManager: NetworkStateManager,
) : AppLifecycleState {

    private val foregroundFlow = MutableStateFlow(AppLifecycleState.State.NOT_INITIALIZED)

    override val state = foregroundFlow.asStateFlow()

    init {
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            }

            override fun onActivityStarted(activity: Activity) {
                // Other activities are ignored, so an activity that fully covers MainActivity
                // still causes BACKGROUND through MainActivity's stop.
                if (activity is MainActivity) {
                    Timber.d("App go to FOREGROUND")
                    activityProviderInstaller.setActivity(activity)
                    // The lambda ignores the old value, so this just sets the state, and a
                    // repeated start republishes an equal value that the state flow does not emit
                    // again.
                    foregroundFlow.update { AppLifecycleState.State.FOREGROUND }
                    networkStateManager.connect()
                }
            }

            override fun onActivityResumed(activity: Activity) {
            }

            override fun onActivityPaused(activity: Activity) {
            }

            override fun onActivityStopped(activity: Activity) {
                if (activity is MainActivity) {
                    Timber.d("App go to BACKGROUND")
                    activityProviderInstaller.clearActivity()
                    foregroundFlow.update { AppLifecycleState.State.BACKGROUND }
                    networkStateManager.disconnect()
                }
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }

            override fun onActivityDestroyed(activity: Activity) {
            }
        })
    }
}
