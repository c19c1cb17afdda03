package app.analytics

import app.di2.AnalyticsSessionDefinition
import app.di2.AnalyticsTrackerDefinition
import app.di2.ConfigStoreDefinition
import app.di2.EventLoggerDefinition
import app.di2.LocalFileDefinition
import app.di2.SubscriptionManagerDefinition
import app.analytics2.AnalyticsTracker
import app.repository.RemoteConfigRepository
import org.koin.core.module.Module
import subscription.SubscriptionAnalytics

/**
 * Registers the analytics providers, the router every event class sends through, and the remote
 * flags.
 */
fun registerEntity5(module: Module) {
    module.single(definition = EventLoggerDefinition)
    module.single(definition = AnalyticsSessionDefinition)
    module.single(definition = ConfigStoreDefinition)
    module.single<SubscriptionAnalytics>(definition = AnalyticsTrackerDefinition)
    module.single<AnalyticsTracker>(definition = SubscriptionManagerDefinition)
    module.single<RemoteConfigRepository>(definition = LocalFileDefinition)
}
