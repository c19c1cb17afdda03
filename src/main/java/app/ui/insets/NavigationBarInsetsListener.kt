/*
 * Sizes the navigation-bar spacer from the bottom value given by getSystemBarInsets, keeping its
 * other padding, and passes the insets on unchanged.
 */
package app.ui.insets

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import app.ui.helpers.getSystemBarInsets
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.view.SpaceLikeNavigationBarView

class NavigationBarInsetsListener(
    private val navigationBarView: SpaceLikeNavigationBarView,
) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(
        view: View,
        windowInsets: WindowInsetsCompat
    ): WindowInsetsCompat {
        val systemBarsInsets = view.getSystemBarInsets(windowInsets)

        // The bottom inset goes into the top padding slot, so the spacer's content sits below that
        // height.
        navigationBarView.setPadding(
            navigationBarView.paddingLeft,
            systemBarsInsets.bottom,
            navigationBarView.paddingRight,
            navigationBarView.paddingBottom,
        )

        // Returning the insets as received leaves them available to other listeners.
        return windowInsets
    }
}
