/*
 * Sets a TextView's text from a UiText resolved with the view's context, optionally hiding the
 * view for UiText.Empty.
 */
package app.ui.helpers

import android.view.View
import android.widget.TextView
import app.fragment.toText
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.model.UiText

fun TextView.bindText(textUi: UiText) {
    text = textUi.toText(context)
}

fun TextView.bindTextOrHide(textUi: UiText) {
    if (textUi == UiText.Empty) {
        visibility = View.GONE
    } else {
        // Set again so a view hidden by an earlier Empty call shows its new text.
        visibility = View.VISIBLE
        text = textUi.toText(context)
    }
}
