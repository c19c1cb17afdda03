package app.chat.state

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R

/** The input bar's action button: the text scanner with an empty input, clear otherwise. */
enum class InputAction(@DrawableRes val iconRes: Int, @ColorRes val iconTintRes: Int, @StringRes val textRes: Int) {
    // In this order: the input bar's click (ScreenActionClickListener) reads the ordinal.
    CLEAR_TEXT(android.R.drawable.ic_menu_close_clear_cancel, android.R.color.darker_gray, R.string.chat_clear),
    TEXT_SCANNER(android.R.drawable.ic_menu_camera, android.R.color.darker_gray, R.string.chat_scan),
}
