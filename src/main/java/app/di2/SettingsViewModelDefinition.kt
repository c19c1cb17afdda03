package app.di2

import app.activity.ActivityProvider
import banner.BannerAnalytics
import app.chat.interactor.ChatHistoryInteractor
import connection.ConnectionListener
import app.repository.BillingRepository
import app.repository.RemindersRepository
import app.settings.SettingsViewModel
import app.usecase.AddTestRecordsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * args is unused; all seven dependencies come from the scope by type with no qualifier.
 * BillingRepository is a single in ModuleDefinition, so every SettingsViewModel shares one
 * instance. A missing binding throws when the view model is created.
 */
val SettingsViewModelDefinition = { scope: Scope,
            args: ParametersHolder ->
  SettingsViewModel(billingRepository =
      scope.get(clazz = BillingRepository::class, qualifier =
          null),
      connectionListener =
      scope.get(clazz = ConnectionListener::class, qualifier =
          null),
      chatHistoryInteractor = scope.get(clazz = ChatHistoryInteractor::class, qualifier =
          null), remindersRepository =
      scope.get(clazz = RemindersRepository::class, qualifier =
          null), activityProvider =
      scope.get(clazz = ActivityProvider::class,
          qualifier = null), addTestRecordsUseCase =
      scope.get(clazz = AddTestRecordsUseCase::class,
          qualifier = null), bannerAnalytics =
      scope.get(clazz =
      BannerAnalytics::class,
          qualifier = null))
}
