/*
 * Sizes the status-bar spacer from the top value given by getSystemBarInsets, keeping its side and
 * bottom padding, and passes the insets on unchanged.
 */
package app.ui.insets

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import app.ui.helpers.getSystemBarInsets
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.view.SpaceLikeStatusBarView

class StatusBarInsetsListener(
    private val statusBarView: SpaceLikeStatusBarView,
) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(
        view: View,
        windowInsets: WindowInsetsCompat
    ): WindowInsetsCompat {
        val systemBarsInsets = view.getSystemBarInsets(windowInsets)

        // Only the top padding changes, so repeated inset passes overwrite rather than accumulate.
        statusBarView.setPadding(
            statusBarView.paddingLeft,
            systemBarsInsets.top,
            statusBarView.paddingRight,
            statusBarView.paddingBottom,
        )

        // The insets are not consumed here.
        return windowInsets
    }
}
