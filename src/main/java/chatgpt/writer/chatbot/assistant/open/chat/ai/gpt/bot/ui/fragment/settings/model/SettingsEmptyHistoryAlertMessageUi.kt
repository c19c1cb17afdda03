/*
 * A single parcelable alert whose title and message come from the empty-history delete strings and
 * whose only button is OK. As an object, every use shares one instance.
 */
package chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.settings.model

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.model.AlertMessageUi
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.model.UiText
import kotlinx.parcelize.Parcelize

@Parcelize
object SettingsEmptyHistoryAlertMessageUi : AlertMessageUi(
    title = UiText.TextRes(R.string.delete_chat_empty_history_title),
    text = UiText.TextRes(R.string.delete_chat_empty_history_message),
    btnPositive = UiText.TextRes(R.string.ok)
)
