package splash

import androidx.core.splashscreen.SplashScreen
import androidx.core.splashscreen.SplashScreenViewProvider
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.MainActivity
import kotlinx.coroutines.flow.update

/**
 * Removes the system splash view when it exits and flags the app ready.
 */
class SplashExitAnimationListener(private val activity: MainActivity) : SplashScreen.OnExitAnimationListener {

    override fun onSplashScreenExit(splashScreenViewProvider: SplashScreenViewProvider) {
        splashScreenViewProvider.remove()
        activity.viewModel.appReady.update { true }
    }
}
