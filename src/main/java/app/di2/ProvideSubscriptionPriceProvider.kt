package app.di2

import app.pricing.SubscriptionPriceProvider
import subscription.SubscriptionPriceListener
import org.koin.dsl.module

val subscriptionPriceModule = module {
    // One provider: ChatApp hands it to SolleBex, and the paywalls ask it for prices.
    single<SubscriptionPriceListener> {
        SubscriptionPriceProvider(
            billingRepository = get()
        )
    }
}
