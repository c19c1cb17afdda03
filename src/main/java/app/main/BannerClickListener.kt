package app.main

import android.view.View
import androidx.lifecycle.viewModelScope
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.main.MainFragment
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.subscription.model.SubscriptionSource
import app.tab.BottomNavTab
import kotlinx.coroutines.launch

// kind == 0: calls openChat on the main view model
// any other kind: launches the subscription flow for the banner of the selected tab
class BannerClickListener(
    val fragment: MainFragment,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (kind == 0) {
            fragment.viewModel.openChat(null)
        } else {
            val subscriptionViewModel = fragment.subscriptionViewModel
            // Chats maps to MAIN_BANNER and History maps to HISTORY_BANNER. Adding a tab makes
            // this when non-exhaustive until it has a source.
            val source =
                when (fragment.viewModel.selectedTab.value) {
                    BottomNavTab.Chats -> SubscriptionSource.MAIN_BANNER
                    BottomNavTab.History -> SubscriptionSource.HISTORY_BANNER
                }
            // The flow runs in the subscription view model's scope, so it is cancelled when that
            // view model is cleared.
            subscriptionViewModel.viewModelScope.launch {
                subscriptionViewModel.navigateToSubscription(source)
            }
        }
    }
}
