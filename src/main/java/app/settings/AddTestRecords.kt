/*
 * Adds ten test chat history records through the use case, then emits a toast confirming the
 * count.
 */
package app.settings

import app.fragment.fromString
import app.ui.events.UiEvent

class AddTestRecords(private val viewModel: SettingsViewModel) {
    suspend fun invokeSuspend() {
        viewModel.addTestChatHistoryRecordsUseCase.invoke(10)
        viewModel.eventsChannel.emit(UiEvent.ShowToast(fromString("Added 10 records")))
    }
}
