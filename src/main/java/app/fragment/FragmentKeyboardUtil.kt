/*
 * Hides or shows the soft keyboard for a ChatFragment through a window insets controller.
 */
package app.fragment

import android.view.View
import android.view.Window
import androidx.core.view.WindowInsetsCompat
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.chat.ChatFragment

fun ChatFragment.hideKeyboard() {
    val window = requireActivity().window

    val activity = requireActivity()
    // When nothing has focus, the decor view is used, so the hide request still has a view.
    val view = activity.currentFocus ?: window.decorView

    activity.getInsetsController(view, window).let { controller -> controller.hide(WindowInsetsCompat.Type.ime()) }

    activity.currentFocus?.let { currentFocus ->
        currentFocus.clearFocus()
    }
}

/** Focuses forView and asks the window to show the keyboard for it. */
fun ChatFragment.showKeyboard(forView: View, currentWindow: Window) {
    forView.requestFocus()
    requireActivity().getInsetsController(forView, currentWindow).show(WindowInsetsCompat.Type.ime())
}
