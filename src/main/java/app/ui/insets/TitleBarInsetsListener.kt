/*
 * Pads the title bar's top by the top value from getSystemBarInsets, keeping its other padding,
 * and returns the insets unchanged.
 */
package app.ui.insets

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import app.ui.helpers.getSystemBarInsets
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.view.TitleBarView

class TitleBarInsetsListener(
    private val titleBarView: TitleBarView,
) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(
        view: View,
        windowInsets: WindowInsetsCompat
    ): WindowInsetsCompat {
        val systemBarsInsets = view.getSystemBarInsets(windowInsets)

        // Top padding is replaced, not added, so repeated inset passes give the same result.
        titleBarView.setPadding(
            titleBarView.paddingLeft,
            systemBarsInsets.top,
            titleBarView.paddingRight,
            titleBarView.paddingBottom,
        )

        // The insets are not consumed here.
        return windowInsets
    }
}
