/*
 * Handles a tap on the bottom tab that is already selected. It finds the nav host in the main
 * fragment's container, takes that host's primary navigation fragment and, when it is a
 * MainChildFragment, calls its setupContent. Any missing link in that chain makes the tap do
 * nothing.
 */
package reselection

import android.view.MenuItem
import app.ui.base.MainChildFragment
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.main.MainFragment
import com.google.android.material.navigation.NavigationBarView

/** Tapping the current tab again scrolls its list back to the top (MainChildFragment.setupContent). */
class MainNavigationItemReselectedListener(
    private val fragment: MainFragment,
) : NavigationBarView.OnItemReselectedListener {
    override fun onNavigationItemReselected(item: MenuItem) {
        val navHost = fragment.childFragmentManager.findFragmentById(R.id.fragmentContainerView)
        (navHost?.childFragmentManager?.primaryNavigationFragment as? MainChildFragment<*>)?.setupContent()
    }
}
