/*
 * Creates the main screen's view model from its saved state, the onboarding preferences,
 * reminders, the device clock and three analytics trackers, none of which use a qualifier.
 */
package app.di2

import app.main.MainViewModel
import app.activity.DeviceTimeProvider
import app.analytics.ChatAnalyticEvents
import tracking.FirstAnalyticEvents
import app.repository.RemindersRepository
import app.domain.OnboardingPreferences
import analytics.AnalyticsEvents
import androidx.lifecycle.SavedStateHandle
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * OnboardingPreferences is passed as firstLaunchRepository. The preferences and reminders come
 * from ModuleDefinition singles, so the same instances are shared with the onboarding, history tab
 * and settings view models. args is ignored, so SavedStateHandle must be resolvable in the scope.
 */
val MainViewModelDefinition = { scope: Scope,
            args: ParametersHolder ->
  MainViewModel(savedState = scope.get(clazz = SavedStateHandle::class, qualifier = null),
      firstLaunchRepository = scope.get(clazz =
      OnboardingPreferences::class, qualifier = null), remindersRepository =
      scope.get(clazz =
      RemindersRepository::class, qualifier = null), deviceTimeProvider =
      scope.get(clazz = DeviceTimeProvider::class, qualifier = null),
      trackerFirstAnalyticEvents =
      scope.get(clazz =
      FirstAnalyticEvents::class,
          qualifier = null), trackerMainAnalyticEvents =
      scope.get(clazz =
      AnalyticsEvents::class,
          qualifier = null), trackerChatAnalyticEvents =
      scope.get(clazz =
      ChatAnalyticEvents::class,
          qualifier = null))
}
