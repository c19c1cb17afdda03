package app.fragment

import androidx.core.view.WindowInsetsCompat
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.chat.ChatFragment

fun ChatFragment.hideKeyboard() {
    val window = requireActivity().window

    val activity = requireActivity()
    // Falls back to the decor view when nothing holds focus, so the IME can still be hidden.
    val view = activity.currentFocus ?: window.decorView

    getInsetsController2(view, window).let { focus -> focus.hide(WindowInsetsCompat.Type.ime()) }

    activity.currentFocus?.let { currentFocus ->
        currentFocus.clearFocus()
    }
}
