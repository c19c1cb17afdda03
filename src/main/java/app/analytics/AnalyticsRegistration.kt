/*
 * Binds six singletons into the given Koin module: three providers under their own definition
 * types, the Qonversion definition as SubscriptionAnalytics, the router as AnalyticsTracker and
 * the remote config as RemoteConfigRepository.
 */
package app.analytics

import app.di2.AppsflyerAnalyticsDefinition
import app.di2.QonversionAnalyticsDefinition
import app.di2.FirebaseAnalyticsTrackerDefinition
import app.di2.AmplitudeAnalyticsDefinition
import app.di2.RemoteConfigRepositoryDefinition
import app.di2.AnalyticsRouterDefinition
import app.analytics2.AnalyticsTracker
import app.repository.RemoteConfigRepository
import org.koin.core.module.Module
import subscription.SubscriptionAnalytics

/**
 * Registers the analytics providers, the router every event class sends through, and the remote
 * flags.
 */
fun registerAnalytics(module: Module) {
    module.single(definition = AmplitudeAnalyticsDefinition)
    module.single(definition = AppsflyerAnalyticsDefinition)
    module.single(definition = FirebaseAnalyticsTrackerDefinition)
    // Bound under the interface type, so injection has to ask for SubscriptionAnalytics to get
    // this instance.
    module.single<SubscriptionAnalytics>(definition = QonversionAnalyticsDefinition)
    module.single<AnalyticsTracker>(definition = AnalyticsRouterDefinition)
    module.single<RemoteConfigRepository>(definition = RemoteConfigRepositoryDefinition)
}
