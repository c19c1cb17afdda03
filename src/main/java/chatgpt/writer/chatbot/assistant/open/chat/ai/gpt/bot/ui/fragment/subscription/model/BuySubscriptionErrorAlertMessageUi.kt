/*
 * Defines one stateless alert for a failed purchase with only an OK button; the negative button,
 * cancelability and callback keep the AlertMessageUi defaults, which are empty text, cancelable
 * and no callback.
 */
package chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.subscription.model

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.model.AlertMessageUi
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.model.UiText
import kotlinx.parcelize.Parcelize

@Parcelize
object BuySubscriptionErrorAlertMessageUi : AlertMessageUi(
    title = UiText.TextRes(R.string.error_subscription_google_play_title),
    text = UiText.TextRes(R.string.error_subscription_google_play_text),
    btnPositive = UiText.TextRes(R.string.ok)
)
