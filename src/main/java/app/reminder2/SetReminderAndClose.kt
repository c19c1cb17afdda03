package app.reminder2

import app.navigation.NavigationCommand

class SetReminderAndClose(private val viewModel: SetMessageReminderViewModel) {
    /**
     * Navigation back runs only after createReminder returns, so if it throws, the screen stays
     * open and the exception propagates.
     */
    suspend fun invokeSuspend() {
        // Uses the selected calendar time or exits if none is selected
        val calendarTime = viewModel.uiState.value.computeReminderTime()?.timeInMillis ?: return

        // Creates a reminder with the selected time and current chat information
        val args = viewModel.args
        viewModel.remindersRepository.createReminder(
            messageId = args.messageId,
            promptCategoryId = args.promptCategoryId,
            chatHistoryId = args.chatHistoryId,
            remindTime = calendarTime,
        )

        // Returns to the previous screen
        viewModel.sendCommand(NavigationCommand.Back)
    }
}
