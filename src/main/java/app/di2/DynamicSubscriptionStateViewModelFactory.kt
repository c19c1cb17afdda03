/*
 * Registers DynamicSubscriptionViewModel with Koin. Each view model is built from
 * DynamicSubscriptionArgs that the caller passes when it asks for it, plus six dependencies that
 * the container resolves by type.
 */
package app.di2

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.subscription.DynamicSubscriptionArgs
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import subscription.viewmodel.DynamicSubscriptionViewModel

val dynamicSubscriptionModule = module {
    // The args are destructured from the injection parameters, so callers must pass them through
    // parametersOf.
    viewModel { (args: DynamicSubscriptionArgs) ->
        DynamicSubscriptionViewModel(
            args = args,
            savedState = get(),
            dynamicSubscriptionRepository = get(),
            billingRepository = get(),
            remoteConfigRepository = get(),
            networkStateManager = get(),
            trackerSubscriptionAnalyticEvents = get()
        )
    }
}
