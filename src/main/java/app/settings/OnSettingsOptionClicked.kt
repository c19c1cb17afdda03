package app.settings

import app.ui.events.UiEvent
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.settings.model.SettingsEmptyHistoryAlertMessageUi
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

// Shows delete history alert if chat history is not empty
class OnSettingsOptionClicked(private val viewModel: SettingsViewModel) {
    suspend fun invokeSuspend() {
        // first() takes one snapshot and suspends until the chat data emits once.
        val oldestHistoryId = viewModel.chatHistoryInteractor.observeChatData()
            .map { filteredData -> viewModel.chatHistoryInteractor.filterOldChatHistory(filteredData) }
            .first()

        if (oldestHistoryId.isEmpty()) {
            viewModel.showAlert(SettingsEmptyHistoryAlertMessageUi)
        } else {
            // With no replay, this event is lost if nothing is collecting eventsFlow at this
            // moment.
            viewModel.eventsChannel.emit(UiEvent.AskDeleteChatHistory)
        }
    }
}
