/*
 * Assembles the billing repository from the Google billing service, subscription analytics and the
 * short subscriptions source, all resolved without qualifiers.
 */
package app.di2

import subscription.SubscriptionAnalytics
import app.repository.BillingRepositoryImpl
import app.billing2.GoogleBillingService
import app.repository.BillingRepository
import app.settings.subscription.ShortSubsSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * ModuleDefinition registers this as a single, so these three dependencies are fetched once and
 * the same BillingRepository is shared by the onboarding and settings view models.
 */
val BillingRepositoryDefinition: (Scope, ParametersHolder) -> BillingRepository = {
            scope: Scope,
            _: ParametersHolder ->
        BillingRepositoryImpl(
          billingService = scope.get(GoogleBillingService::class),
          qonversionAnalytics = scope.get(SubscriptionAnalytics::class),
          billingShortSubsLocalDataSource = scope.get(ShortSubsSource::class),
        )
      }
