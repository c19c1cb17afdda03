/*
 * Creates a SubscriptionBannerChecker with no dependencies, ignoring the scope and the parameters.
 */
package app.di2

import app.repository.SubscriptionBannerChecker
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * ModuleDefinition binds this as the single SubscriptionBannerRepository.
 */
val SubscriptionBannerCheckerDefinition = { _: Scope,
              _: ParametersHolder ->
  SubscriptionBannerChecker()
}
