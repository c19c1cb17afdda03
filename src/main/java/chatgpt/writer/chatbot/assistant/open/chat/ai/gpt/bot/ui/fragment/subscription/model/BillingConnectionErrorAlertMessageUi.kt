/*
 * Defines one stateless alert for a failed billing connection, built only from string resource
 * IDs, with a retry button and a cancel button.
 */
package chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.subscription.model

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.model.AlertMessageUi
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.model.UiText
import kotlinx.parcelize.Parcelize
import app.banner.model.BillingConnectionErrorType

/**
 * As a Parcelize object it writes nothing and unparcels as the same instance; callback is set to
 * BillingConnectionErrorType.instance instead of the default null.
 */
@Parcelize
object BillingConnectionErrorAlertMessageUi : AlertMessageUi(
    title = UiText.TextRes(R.string.billing_error_connection_title),
    text = UiText.TextRes(R.string.billing_error_connection_message),
    btnPositive = UiText.TextRes(R.string.billing_error_connection_try_button),
    btnNegative = UiText.TextRes(R.string.cancel),
    callback = BillingConnectionErrorType.instance
)
