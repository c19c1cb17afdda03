/*
 * Handles a tap on a bottom-navigation item by handing it to NavigationUI with the main fragment's
 * NavHostFragment controller, which navigates to the destination whose id matches the item; the
 * returned Boolean tells the bar whether to show the item as selected.
 */
package selection

import android.view.MenuItem
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.main.MainFragment
import com.google.android.material.navigation.NavigationBarView

/** A tapped bottom-navigation item opens its tab's destination in the main screen's child NavHost. */
class MainNavigationItemSelectedListener(
    private val fragment: MainFragment,
) : NavigationBarView.OnItemSelectedListener {
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // The cast throws if the container holds no NavHostFragment, unlike the null-safe lookup
        // used on reselection.
        val navHost = fragment.childFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment
        return NavigationUI.onNavDestinationSelected(item, navHost.navController)
    }
}
