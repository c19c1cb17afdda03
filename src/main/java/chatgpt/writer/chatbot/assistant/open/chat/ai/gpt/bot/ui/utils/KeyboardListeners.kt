package chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.utils

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** Follows the keyboard while it animates: keyboardShift is the IME's bottom inset in pixels. */
class WindowInsetsKeyboardAnimationListener :
    WindowInsetsAnimationCompat.Callback(DISPATCH_MODE_CONTINUE_ON_SUBTREE) {
    private val shift = MutableStateFlow(0)
    val keyboardShift: StateFlow<Int> = shift.asStateFlow()

    fun attachTo(view: View) {
        ViewCompat.setWindowInsetsAnimationCallback(view, this)
    }

    override fun onProgress(
        insets: WindowInsetsCompat,
        runningAnimations: MutableList<WindowInsetsAnimationCompat>,
    ): WindowInsetsCompat {
        shift.value = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
        return insets
    }
}

/** Reports whether the keyboard is shown, and its height, each time the view gets new insets. */
class KeyboardVisibilityListener(private val onChanged: (isVisible: Boolean, height: Int) -> Unit) {
    fun attachTo(view: View) {
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets ->
            onChanged(
                insets.isVisible(WindowInsetsCompat.Type.ime()),
                insets.getInsets(WindowInsetsCompat.Type.ime()).bottom,
            )
            insets
        }
    }
}
