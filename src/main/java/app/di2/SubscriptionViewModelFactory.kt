/*
 * Registers SubscriptionViewModel with Koin. Each view model gets the SubscriptionSource the
 * caller passes, plus billing and banner analytics from the container.
 */
package app.di2

import subscription.SubscriptionViewModel
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.subscription.model.SubscriptionSource
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val subscriptionViewModelModule = module {
    // The source is destructured from the injection parameters, so callers must supply it through
    // parametersOf.
    viewModel { (source: SubscriptionSource) ->
        SubscriptionViewModel(
            source = source,
            billingRepository = get(),
            bannerAnalytics = get()
        )
    }
}
