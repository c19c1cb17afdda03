package app.main

import analytics.AnalyticsEvents
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.main.MainFragment
import l1.b0_2
import l1.j_2
import navigation.BottomNavTab

class DestinationChangeListener(val fragment: MainFragment) : j_2.b_2 {
    override fun a(
        controller: j_2,
        destination: b0_2
    ) {
        with(fragment.viewModel) {
            val itemId = destination.k
            // The tab whose item id matches the new destination
            val tab = BottomNavTab.entries.firstOrNull { it.itemId == itemId }
                ?: throw IllegalArgumentException("Wrong itemId=$itemId")
            val tabState = selectedTabState
            // A reselected tab neither rewrites the state nor tracks a second analytics event.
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
