/*
 * Turns navigation commands from the activity's view model into navigation controller calls or
 * activity-level handling. Before acting on a command, it resets the view model's commandFlow to
 * null.
 */
package navigation

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.MainActivity
import app.navigation.NavigationCommand
import app.fragment.describe
import app.fragment.handleCommand
import app.fragment.navigateTo
import app.fragment.popBack
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class NavStateCollector(private val activity: MainActivity) : FlowCollector<NavigationCommand> {

    /**
     * The reset happens first, so a failure while navigating still leaves the command consumed.
     */
    override suspend fun emit(value: NavigationCommand) {
        // Consume the command so it is not handled again
        activity.viewModel.commandFlow.value = null
        when (value) {
            is NavigationCommand.To -> {
                try {
                    activity.navController.navigateTo(command = value)
                } catch (illegalArgumentException: IllegalArgumentException) {
                    // An invalid destination is logged with the command's description instead of
                    // crashing the collector.
                    Timber.e(illegalArgumentException, value.describe(activity.resources))
                }
            }
            NavigationCommand.Back -> {
                activity.navController.popBackStack()
            }
            NavigationCommand.BackToFirstDestination -> {
                activity.navController.popBack()
            }
            is NavigationCommand.BackTo -> {
                // Pops back to the given destination, also removing that destination when
                // popUpInclusive is true.
                activity.navController.popBackStack(value.destinationId, value.popUpInclusive)
            }
            is NavigationCommand.AppCommand -> {
                activity.handleCommand(command = value)
            }
            else -> {}
        }
    }
}
