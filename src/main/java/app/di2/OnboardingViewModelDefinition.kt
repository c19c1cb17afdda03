package app.di2

import app.analytics.onboarding.OnboardingAnalytics
import app.onboarding.OnboardingViewModel
import app.repository.BillingRepository
import app.repository.UserRepository
import androidx.lifecycle.SavedStateHandle
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * args is ignored. SavedStateHandle and the three other dependencies are resolved from the scope
 * by type, so a missing binding throws when the view model is created.
 */
val OnboardingViewModelDefinition = { scope: Scope,
            args: ParametersHolder ->
  OnboardingViewModel(savedStateHandle = scope.get(clazz = SavedStateHandle::class, qualifier = null),
      billingRepository =
      scope.get(clazz = BillingRepository::class, qualifier =
      null), userRepository =
      scope.get(clazz = UserRepository::class, qualifier =
      null), analytics =
      scope.get(clazz =
      OnboardingAnalytics::class,
          qualifier = null))
}
