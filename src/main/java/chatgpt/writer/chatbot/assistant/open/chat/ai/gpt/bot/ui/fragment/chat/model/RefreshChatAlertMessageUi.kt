/*
 * Declares a single parcelable confirmation alert for refreshing the chat, with title, message and
 * button labels taken from string resources. The chosen result is reported under
 * ResetChatResultKey.
 */
package chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.chat.model

import app.chat.state.ResetChatResultKey
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.model.AlertMessageUi
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.model.UiText
import kotlinx.parcelize.Parcelize

/**
 * Because this is an object, every use shares one instance, and Parcelize lets it travel through a
 * Bundle.
 */
@Parcelize
object RefreshChatAlertMessageUi :
    AlertMessageUi(
        title = UiText.TextRes(R.string.refresh_chat_title),
        text = UiText.TextRes(R.string.refresh_chat_message),
        btnPositive = UiText.TextRes(R.string.refresh_chat_action),
        btnNegative = UiText.TextRes(R.string.cancel),
        callback = ResetChatResultKey,
    )
