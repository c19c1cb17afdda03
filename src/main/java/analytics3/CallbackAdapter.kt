/*
 * Adapts one object to two callback interfaces by casting target to the type each callback
 * expects: a MainActivity when the splash screen exits, or a one-argument function when a task
 * succeeds.
 */
package analytics3

import androidx.core.splashscreen.SplashScreen
import androidx.core.splashscreen.SplashScreenViewProvider
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.MainActivity
import com.google.android.gms.tasks.OnSuccessListener
import kotlinx.coroutines.flow.update

/**
 * Shared callback wrapper; each callback casts [target] to the type it expects.
 */
class CallbackAdapter(val target: Any) :
    OnSuccessListener<Any?>,
    SplashScreen.OnExitAnimationListener {

    override fun onSplashScreenExit(splashScreenViewProvider: SplashScreenViewProvider) {
        val activity = (target as MainActivity)
        with(splashScreenViewProvider) {
            remove()
            // Runs only after the splash view has been removed, and sets appReady to true whatever
            // its earlier value.
            activity.viewModel.appReady.update { true }
        }
    }

    override fun onSuccess(result: Any?) {
        @Suppress("UNCHECKED_CAST")
        val callback = target as (Any?) -> Unit
        callback(result)
    }
}
