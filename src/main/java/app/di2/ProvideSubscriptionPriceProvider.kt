package app.di2

import app.pricing.SubscriptionPriceProvider
import org.koin.dsl.module

val subscriptionPriceModule = module {
    // A new provider is built on each request and is never cached.
    factory {
        SubscriptionPriceProvider(
            billingRepository = get()
        )
    }
}
