/*
 * Advances the onboarding pager one page, or on the last page finishes onboarding and navigates
 * away. Navigation marks onboarding as shown, then opens the main screen for subscribers or the
 * subscription screen otherwise, popping the onboarding fragment inclusively. On a non-last page,
 * run waits, increments activePageIndex, reports the new page to analytics and waits again, so the
 * caller stays suspended for about 1.1 seconds in total.
 */
package app.onboarding

import androidx.lifecycle.viewModelScope
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.subscription.model.SubscriptionSource
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.subscription.sn.SnDynamicSubscriptionFragment
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class OnboardingContinueCoroutine(private val viewModel: OnboardingViewModel) {

    class ContinueNavigationCoroutine(private val viewModel: OnboardingViewModel) {
        suspend fun run() = with(viewModel) {
            firstLaunchRepository.setOnboardingShown()
            val id = R.id.onboardingFragment
            if (billingRepository.isSubscribed) {
                navigate(
                    actionId = R.id.action_onboardingFragment_to_mainFragment,
                    popUpInclusive = true,
                    popUpToId = id
                )
            } else {
                val navArgs = SnDynamicSubscriptionFragment.build(SubscriptionSource.ONBOARDING)
                navigate(
                    actionId = R.id.action_global_to_snDynamicSubscriptionFragment,
                    args = navArgs,
                    popUpInclusive = true,
                    popUpToId = id
                )
            }
        }
    }

    suspend fun run() {
        // With 4 entries, index 3 is last; launching in viewModelScope keeps navigation running
        // even if the caller's coroutine is cancelled.
        if (viewModel.activePageIndex.value >= OnboardingPage.entries.size - 1) {
            viewModel.viewModelScope.launch {
                ContinueNavigationCoroutine(viewModel).run()
            }
            return
        }
        delay(400)
        viewModel.activePageIndex.update {
            viewModel.activePageIndex.value + 1
        }
        // Analytics pages are 1-based, so index 1 is reported as page 2, following the page 1 sent
        // when the view model is created.
        val swipePage = viewModel.activePageIndex.value + 1
        viewModel.trackerOnboardingAnalyticEvents.trackOnboardingPage(swipePage)
        delay(700)
    }
}
