package app.di2

import app.main.MainViewModel
import app.activity.ActivityProvider
import app.analytics.ChatAnalyticEvents
import app.analytics.purchase.PurchaseAnalytics
import app.repository.RemindersRepository
import app.repository.UserRepository
import analytics.AnalyticsEvents
import androidx.lifecycle.SavedStateHandle
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * args is never read. Every constructor argument is resolved from the scope by type with no
 * qualifier, so an unbound type throws when the view model is created, not at startup.
 */
val ChatViewModelDefinition2 = { scope: Scope,
            args: ParametersHolder ->
  MainViewModel(savedStateHandle = scope.get(clazz = SavedStateHandle::class, qualifier = null),
      userRepository = scope.get(clazz =
      UserRepository::class, qualifier = null), remindersRepository =
      scope.get(clazz =
      RemindersRepository::class, qualifier = null), activityProvider =
      scope.get(clazz = ActivityProvider::class, qualifier = null),
      analytics =
      scope.get(clazz =
      PurchaseAnalytics::class,
          qualifier = null), eventReporter =
      scope.get(clazz =
      AnalyticsEvents::class,
          qualifier = null), chatEvents =
      scope.get(clazz =
      ChatAnalyticEvents::class,
          qualifier = null))
}
