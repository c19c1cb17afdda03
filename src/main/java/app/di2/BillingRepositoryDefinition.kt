package app.di2

import app.analytics.core.Analytics
import app.repository.BillingRepositoryImpl
import app.billing.service.BillingService
import app.settings.subscription.ShortSubsSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Returns the concrete BillingRepositoryImpl. ModuleDefinition registers it as a single
 * BillingRepository, so these three dependencies are resolved only once.
 */
val BillingRepositoryDefinition: (Scope, ParametersHolder) -> BillingRepositoryImpl = {
            scope: Scope,
            _: ParametersHolder ->
        BillingRepositoryImpl(
          billingService = scope.get(BillingService::class),
          analytics = scope.get(Analytics::class),
          shortSubsSource = scope.get(ShortSubsSource::class),
        )
      }
