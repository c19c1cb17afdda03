/*
 * Holds the reminder form's state in one mutable flow and exposes it read-only as uiState. Every
 * change is an atomic update on a copy of the state. A collector started in init keeps the device
 * time current. Saving is handed to SetReminderAndClose in viewModelScope, and the settings link
 * is sent as a navigation command.
 */
package app.reminder2

import androidx.lifecycle.viewModelScope
import app.activity.DeviceTimeProvider
import app.analytics.ChatAnalyticEvents
import app.navigation.DeviceSettingsAction
import app.navigation.NavigationCommand
import app.repository.RemindersRepository
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.chat.reminder.ReminderInterval
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.chat.reminder.SetReminderArgs
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.chat.reminder.SetReminderState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ui.base.BaseViewModel
import java.util.Calendar

class SetMessageReminderViewModel(
    val args: SetReminderArgs,
    val remindersRepository: RemindersRepository,
    val deviceTimeProvider: DeviceTimeProvider,
    val trackerChatAnalyticEvents: ChatAnalyticEvents,
) : BaseViewModel() {

    /**
     * Starts from the default state: no option, date or time chosen.
     */
    private val state = MutableStateFlow(SetReminderState())
    val uiState = state.asStateFlow()

    init {
        viewModelScope.launch {
            // Runs until viewModelScope is cancelled, so systemTime keeps tracking the device
            // clock while the sheet lives.
            deviceTimeProvider.observeCurrentTime().collect { deviceCalendar ->
                state.update {
                    it.copy(
                        systemTime = deviceCalendar
                    )
                }
            }
        }
    }

    fun selectOption(option: ReminderInterval) {
        state.update {
            it.copy(
                option = if (it.option == option) null else option,
            )
        }
    }

    /**
     * Passing null clears the date, which hides its clear button in the sheet.
     */
    fun setCustomDate(calendar: Calendar?) {
        state.update {
            it.copy(customDate = calendar)
        }
    }

    fun setCustomTime(calendar: Calendar?) {
        state.update {
            it.copy(customTime = calendar)
        }
    }

    /**
     * Saves the reminder at the chosen time, arms its alarm and closes the sheet.
     */
    fun setReminderAndClose() {
        viewModelScope.launch {
            // The use case receives this view model, and its work is cancelled together with
            // viewModelScope.
            SetReminderAndClose(this@SetMessageReminderViewModel).invokeSuspend()
        }
    }

    /**
     * The app's page in the device settings, where notifications can be turned on.
     */
    fun openAppSettings() {
        sendCommand(NavigationCommand.OpenDeviceSettings(DeviceSettingsAction.APPLICATION_DETAILS))
    }


}
