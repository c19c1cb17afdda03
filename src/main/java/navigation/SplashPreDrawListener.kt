package navigation

import android.view.View
import android.view.ViewTreeObserver
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.MainActivity

/**
 * Holds the first frame, and so the system splash screen, until the app is ready.
 */
class SplashPreDrawListener(
    private val activity: MainActivity,
    private val content: View,
) : ViewTreeObserver.OnPreDrawListener {

    override fun onPreDraw(): Boolean {
        if (!activity.viewModel.appReadyFlow.value) return false
        content.viewTreeObserver.removeOnPreDrawListener(this)
        return true
    }
}
