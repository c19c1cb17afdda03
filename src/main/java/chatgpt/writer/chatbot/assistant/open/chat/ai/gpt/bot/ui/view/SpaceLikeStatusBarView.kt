/*
 * Acts as an empty frame whose window insets go to a StatusBarInsetsListener built around this
 * view, so that listener decides how the view reacts to the status bar area.
 */
package chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.ui.insets.StatusBarInsetsListener
import androidx.core.view.ViewCompat

public final class SpaceLikeStatusBarView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0, 0) {
    init {
        val listener = StatusBarInsetsListener(this)
        ViewCompat.setOnApplyWindowInsetsListener(this, listener)
    }
}
