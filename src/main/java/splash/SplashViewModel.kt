package splash

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R
import ui.base.BaseViewModel

/**
 * The splash screen's model: once the app is ready the app goes on to the main screen at once,
 * where MainActivityViewModel opens a reminder's chat as soon as the app is ready.
 */
class SplashViewModel : BaseViewModel() {

    fun loadData() {
        navigate(R.id.action_global_to_mainFragment)
    }
}
