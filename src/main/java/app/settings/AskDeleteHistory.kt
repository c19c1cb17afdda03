/*
 * Picks which delete-history prompt to show from one snapshot of the filtered chat history.
 */
package app.settings

import app.ui.events.UiEvent
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.settings.model.SettingsEmptyHistoryAlertMessageUi
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

// Shows delete history alert if chat history is not empty
class AskDeleteHistory(private val viewModel: SettingsViewModel) {
    suspend fun invokeSuspend() {
        // first() takes the current emission and cancels collection, so later chat changes do not
        // rerun this.
        val chatHistories = viewModel.chatHistoryInteractor.observeChatData()
            .map { chatData -> viewModel.chatHistoryInteractor.filterOldChatHistory(chatData) }
            .first()

        // Empty filtered history shows the alert; otherwise the UI is asked to confirm deletion.
        if (chatHistories.isEmpty()) {
            viewModel.showAlert(SettingsEmptyHistoryAlertMessageUi)
        } else {
            viewModel.eventsChannel.emit(UiEvent.AskDeleteChatHistory)
        }
    }
}
