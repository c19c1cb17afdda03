package app.di2

import app.subscription.sn.SnDynamicSubscriptionViewModel
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.subscription.DynamicSubscriptionArgs
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Registers SnDynamicSubscriptionViewModel with Koin. It is built from caller-supplied
 * DynamicSubscriptionArgs plus billing, remote config and subscription analytics, which the
 * container resolves.
 */
val snDynamicSubscriptionModule = module {
    // Unlike dynamicSubscriptionModule, this definition takes no saved state, subscription
    // repository or network manager.
    viewModel { (args: DynamicSubscriptionArgs) ->
        SnDynamicSubscriptionViewModel(
            args = args,
            billingRepository = get(),
            remoteConfigRepository = get(),
            trackerSubscriptionAnalyticEvents = get()
        )
    }
}
