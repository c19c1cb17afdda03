/*
 * Sets a pop-up-to step to also pop the target route when popUpInclusive is true.
 */
package app.fragment

import androidx.navigation.PopUpToBuilder
import app.navigation.NavigationCommand

internal class PopUpToConfigurer(
    private val route: NavigationCommand.To,
) : (PopUpToBuilder) -> Unit {
    override fun invoke(popUpTo: PopUpToBuilder) {
        popUpTo.inclusive = route.popUpInclusive
    }
}
