package splash

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R
import kotlinx.coroutines.delay
import ui.base.BaseViewModel

/**
 * The splash screen's model: once the app is ready and the splash animations have played, the
 * app goes on to the main screen.
 */
class SplashViewModel : BaseViewModel() {

    suspend fun loadData() {
        // The branding fades in until 1600 ms after the animations start.
        delay(SPLASH_ANIMATION_MILLIS)
        navigate(R.id.action_global_to_mainFragment)
    }

    private companion object {
        const val SPLASH_ANIMATION_MILLIS = 1600L
    }
}
