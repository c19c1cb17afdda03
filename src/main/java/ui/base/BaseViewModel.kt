/*
 * Base view model that publishes one navigation command at a time through a state flow, and each
 * helper just wraps its arguments in a NavigationCommand. BaseFragment collects the flow and
 * resets it to null after handling each command.
 */
package ui.base

import android.os.Bundle
import androidx.lifecycle.ViewModel
import app.navigation.FragmentResultKey
import app.navigation.NavigationCommand
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.model.AlertMessageUi
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.model.UiText
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

abstract class BaseViewModel : ViewModel() {

    /**
     * A StateFlow holds only its latest value and ignores a value equal to the current one. So a
     * command replaced before collection is lost, and an equal repeat is not emitted again.
     */
    val commandFlow = MutableStateFlow<NavigationCommand?>(null)
    val commands: StateFlow<NavigationCommand?> = commandFlow.asStateFlow()

    fun navigate(actionId: Int, args: Bundle? = null, popUpToId: Int? = null, popUpInclusive: Boolean = false) {
        sendCommand(NavigationCommand.To(actionId, args, popUpToId, popUpInclusive, false, null))
    }

    fun sendCommand(command: NavigationCommand) {
        commandFlow.value = command
    }

    fun <T : Any> navigateBackWithResult(fragmentResultKey: FragmentResultKey<T>, result: T) {
        sendCommand(NavigationCommand.BackWithResult(fragmentResultKey, result))
    }

    fun openUrl(url: UiText) {
        sendCommand(NavigationCommand.OpenUrlInApp(url))
    }

    /**
     * By default a reset navigates back; subclasses may override this.
     */
    open fun resetState() {
        sendCommand(NavigationCommand.Back)
    }

    fun showAlert(message: AlertMessageUi) {
        sendCommand(NavigationCommand.ShowAlertMessage(message))
    }
}
