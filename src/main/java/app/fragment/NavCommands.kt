/*
 * Turns NavigationCommand values into NavController calls, result deliveries or dialogs for the
 * calling fragment. handleNavCommand dispatches each command; forward navigation goes through
 * navigateTo, which derives popUpTo options from the live back stack and skips actions the current
 * destination lacks, and the first-destination case goes through popBack. describe renders
 * commands as text, resolving resource ids to entry names.
 */
package app.fragment

import timber.log.Timber
import android.content.res.Resources
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import app.navigation.ErrorType
import app.navigation.FragmentResultKey
import app.navigation.NavigationCommand
import app.network.NoInternetException
import app.ui.dialog.AlertMessageDialog
import app.ui.dialog.ErrorMessageDialog
import java.net.SocketException
import java.net.UnknownHostException

fun Fragment.handleNavCommand(command: NavigationCommand.ScreenCommand) {
    when (command) {
        is NavigationCommand.To -> findNavController().navigateTo(command)
        is NavigationCommand.BackTo -> findNavController().popBackStack(
            command.destinationId,
            command.popUpInclusive,
        )

        NavigationCommand.Back -> findNavController().popBackStack()

        NavigationCommand.BackToFirstDestination -> findNavController().popBack()
        is NavigationCommand.BackWithResult<*> -> {
            // The star-projected key is cast so its type accepts the untyped result; the result is
            // set before the back stack is popped.
            @Suppress("UNCHECKED_CAST")
            setResultWithData(command.fragmentResultKey as FragmentResultKey<Any>, command.result)
            findNavController().popBackStack()
        }

        is NavigationCommand.ShowErrorMessage -> {
            // Network-type failures become NO_INTERNET_CONNECTION; any other throwable is logged
            // and shows COMMON.
            val errorType = when (command.throwable) {
                is NoInternetException, is UnknownHostException, is SocketException ->
                    ErrorType.NO_INTERNET_CONNECTION

                else -> {
                    Timber.e(command.throwable)
                    ErrorType.COMMON
                }
            }
            // The error type travels as its enum name in the arguments bundle, and the dialog is
            // marked cancelable.
            ErrorMessageDialog().apply {
                arguments = bundleOf(
                    "ErrorMessage" to errorType.name,
                    "ErrorMessageCancelable" to true,
                )
            }.show(parentFragmentManager, "ErrorDialogFragment")
        }

        is NavigationCommand.ShowAlertMessage -> {
            AlertMessageDialog.show(
                parentFragmentManager,
                command.message,
            )
        }
    }
}

fun NavController.navigateTo(command: NavigationCommand.To) {
    // Only requested ids present on the current back stack are kept, and the first becomes the
    // popUpTo target. For example, ids [A, B] with only B on the stack gives B. No ids means no
    // NavOptions.
    val popUpToDestinationId = when {
        command.popUpToIds.isNotEmpty() -> {
            // Collected into a set of destination ids so each requested id is checked by lookup.
            val currentNavStateIds = currentBackStack.value.map { it.destination.id }.toSet()
            command.popUpToIds.firstOrNull { it in currentNavStateIds }
        }

        else -> null
    }
    val navOptions = if (popUpToDestinationId != null) {
        navOptions {
            // With inclusive true the popUpTo destination itself is removed as well.
            popUpTo(popUpToDestinationId) { inclusive = command.popUpInclusive }
        }
    } else {
        null
    }
    // Non-global actions are only followed when the current destination defines them
    if (command.isGlobal) {
        // Global actions are navigated without checking the current destination.
        navigate(command.action, command.args, navOptions, null)
    } else if (currentDestination?.getAction(command.action) != null) {
        navigate(command.action, command.args, navOptions, null)
    } else {
        // A missing action is logged and ignored instead of letting navigate throw.
        Timber.d("Prevent navigate: currentDestination = ${this.currentDestination?.displayName} $command")
    }
}

// Pops back to the first destination above the graph root
fun NavController.popBack() {
    // Index 0 of the back stack is taken as the graph root, so index 1 is the target; with fewer
    // than two entries nothing is popped, and inclusive false keeps the target itself.
    this.currentBackStack.value.getOrNull(1)?.destination?.let { popBackStack(it.id, false) }
}

/**
 * Only To and BackTo get custom text; getResourceEntryName throws if an id is not a resource.
 */
fun NavigationCommand.describe(resources: Resources): String = when {
    this is NavigationCommand.To -> {
        val actionEntryName = resources.getResourceEntryName(this.action)
        val destinationsIds = this.popUpToIds.map { resources.getResourceEntryName(it) }
        "NavigateTo(action=$actionEntryName, popUpToIds=$destinationsIds, popUpInclusive=$popUpInclusive, args=${this.args})"
    }

    this is NavigationCommand.BackTo -> {
        val destinationIdEntryName = resources.getResourceEntryName(this.destinationId)
        "BackTo(destinationId=$destinationIdEntryName, popUpInclusive=$popUpInclusive)"
    }

    else -> this.toString()
}
