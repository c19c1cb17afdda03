/*
 * Defines every navigation and app-level command as one sealed hierarchy, so a `when` over them
 * can be exhaustive. Commands fall into two groups. ScreenCommand covers moving to a destination,
 * the back steps and on-screen alert or error messages. AppCommand covers rating, sharing, opening
 * URLs, device settings and closing or hiding the app.
 */
package app.navigation

import android.os.Bundle
import androidx.navigation.fragment.FragmentNavigator
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.model.AlertMessageUi
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.model.UiText

sealed class NavigationCommand {

    sealed class ScreenCommand : NavigationCommand()

    sealed class AppCommand : NavigationCommand()

    data class To(
        val action: Int,
        val args: Bundle? = null,
        val popUpToIds: List<Int> = emptyList(),
        val popUpInclusive: Boolean = false,
        val isGlobal: Boolean = false,
        val extras: FragmentNavigator.Extras? = null,
    ) : ScreenCommand() {
        /**
         * Convenience form that takes a single optional pop-up target. For example, popUpTo = 5
         * becomes popUpToIds = [5], while null becomes an empty list.
         */
        constructor(
            action: Int,
            args: Bundle? = null,
            popUpTo: Int? = null,
            popUpInclusive: Boolean = false,
            isGlobal: Boolean = false,
            extras: FragmentNavigator.Extras? = null,
        ) : this(action, args, popUpTo?.let { listOf(it) }.orEmpty(), popUpInclusive, isGlobal, extras)
    }

    sealed class BackCommand : ScreenCommand()

    data object Back : BackCommand()

    data object BackToFirstDestination : BackCommand()

    /**
     * The shared type parameter ties the result to its key. A FragmentResultKey<String> accepts
     * only a String result, which matches the type its listener casts the returned payload to.
     */
    data class BackWithResult<T : Any>(
        val fragmentResultKey: FragmentResultKey<T>,
        val result: T,
    ) : BackCommand()

    data class BackTo(
        val destinationId: Int,
        val popUpInclusive: Boolean,
    ) : BackCommand()

    data object RateApp : AppCommand()

    data class ShareContent(
        val content: UiText.TextResFormattedParcelable,
        val title: UiText.TextRes? = null,
    ) : AppCommand()

    data class OpenUrl(
        val url: UiText.TextResFormattedSerializable,
        val safeUrlVariant: UiText.TextResFormattedSerializable? = null,
    ) : AppCommand()

    data class OpenUrlInApp(
        val url: UiText,
    ) : AppCommand()

    data class ShowAlertMessage(
        val message: AlertMessageUi,
    ) : ScreenCommand()

    data class ShowErrorMessage(
        val throwable: Throwable?,
    ) : ScreenCommand()

    data class OpenDeviceSettings(
        val action: DeviceSettingsAction,
    ) : AppCommand()

    data object CloseApp : AppCommand()

    data object HideApp : AppCommand()
}
