/*
 * Builds the onboarding view model from saved state, billing, onboarding preferences and
 * onboarding analytics.
 */
package app.di2

import onboarding.analytics.OnboardingAnalyticEvents
import app.onboarding.OnboardingViewModel
import app.repository.BillingRepository
import app.domain.OnboardingPreferences
import androidx.lifecycle.SavedStateHandle
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * BillingRepository and OnboardingPreferences are singles, so the onboarding flow and
 * MainViewModel see the same preferences instance. Because args is ignored, SavedStateHandle must
 * be resolvable in the scope when the view model is created.
 */
val OnboardingViewModelDefinition = { scope: Scope,
            args: ParametersHolder ->
  OnboardingViewModel(savedState = scope.get(clazz = SavedStateHandle::class, qualifier = null),
      billingRepository =
      scope.get(clazz = BillingRepository::class, qualifier =
      null), firstLaunchRepository =
      scope.get(clazz = OnboardingPreferences::class, qualifier =
      null), trackerOnboardingAnalyticEvents =
      scope.get(clazz =
      OnboardingAnalyticEvents::class,
          qualifier = null))
}
