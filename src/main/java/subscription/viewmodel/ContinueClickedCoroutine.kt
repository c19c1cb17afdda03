package subscription.viewmodel

import app.model.ConnectionState
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.subscription.model.BillingConnectionErrorAlertMessageUi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlin.coroutines.Continuation

/**
 * Continue pressed while the billing client is still connecting: waits for the connection to
 * settle, then buys as on a ready client, or shows the connection error alert.
 */
class ContinueClickedCoroutine(
    private val viewModel: DynamicSubscriptionViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val state = viewModel.billingRepository.billingStateFlow.first { it !is ConnectionState.Connecting }
        if (state is ConnectionState.Error) {
            viewModel.showAlert(BillingConnectionErrorAlertMessageUi)
        } else {
            viewModel.onContinueClicked()
        }
    }
}
