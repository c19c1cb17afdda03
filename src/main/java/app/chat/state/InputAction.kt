package app.chat.state

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

/** The input bar's action button: the text scanner with an empty input, clear otherwise. */
enum class InputAction(@DrawableRes val iconRes: Int, @ColorRes val iconTintRes: Int) {
    // In this order: the input bar's click (ScreenActionClickListener) reads the ordinal.
    CLEAR_TEXT(android.R.drawable.ic_menu_close_clear_cancel, android.R.color.darker_gray),
    TEXT_SCANNER(android.R.drawable.ic_menu_camera, android.R.color.darker_gray),
}
