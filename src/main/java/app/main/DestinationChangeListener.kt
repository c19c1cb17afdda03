/*
 * Keeps the main view model's selected tab in step with navigation. Each destination change is
 * mapped to the BottomNavTab with the same item id, stored in selectedTabState, and reported to
 * analytics.
 */
package app.main

import analytics.AnalyticsEvents
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.main.MainFragment
import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import app.tab.BottomNavTab

class DestinationChangeListener(val fragment: MainFragment) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        with(fragment.viewModel) {
            // A destination with no matching tab throws, so every destination this controller
            // reaches must be a tab.
            val itemId = destination.id
            // The tab whose item id matches the new destination
            val tab = BottomNavTab.entries.firstOrNull { it.itemId == itemId }
                ?: throw IllegalArgumentException("Wrong itemId=$itemId")
            val tabState = selectedTabState
            // Only an actual change updates state and tracks it, so navigating again to the
            // current tab logs nothing.
            if (tabState.value != tab) {
                tabState.value = tab
                trackerMainAnalyticEvents.trackTabSelected(
                    when (tab) {
                        BottomNavTab.Chats -> AnalyticsEvents.TabType.CHAT
                        BottomNavTab.History -> AnalyticsEvents.TabType.HISTORY
                    }
                )
            }
        }
    }
}
