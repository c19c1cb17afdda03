/*
 * Wires the settings view model to billing, network state, chat history, reminders, the device
 * clock, a use case that adds test chat history records, and banner analytics.
 */
package app.di2

import app.activity.DeviceTimeProvider
import banner.BannerAnalytics
import app.chat.interactor.ChatHistoryInteractor
import connection.NetworkStateManager
import app.repository.BillingRepository
import app.repository.RemindersRepository
import app.settings.SettingsViewModel
import chathistory.AddTestChatHistoryRecordsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * All seven dependencies are looked up by class alone. BillingRepository and RemindersRepository
 * are ModuleDefinition singles, shared with the onboarding, main and history tab view models.
 * BannerAnalytics is passed as trackerSubscriptionAnalyticEvents, and args is ignored.
 */
val SettingsViewModelDefinition = { scope: Scope,
            args: ParametersHolder ->
  SettingsViewModel(billingRepository =
      scope.get(clazz = BillingRepository::class, qualifier =
          null),
      networkStateManager =
      scope.get(clazz = NetworkStateManager::class, qualifier =
          null),
      chatHistoryInteractor = scope.get(clazz = ChatHistoryInteractor::class, qualifier =
          null), remindersRepository =
      scope.get(clazz = RemindersRepository::class, qualifier =
          null), deviceTimeProvider =
      scope.get(clazz = DeviceTimeProvider::class,
          qualifier = null), addTestChatHistoryRecordsUseCase =
      scope.get(clazz = AddTestChatHistoryRecordsUseCase::class,
          qualifier = null), trackerSubscriptionAnalyticEvents =
      scope.get(clazz =
      BannerAnalytics::class,
          qualifier = null))
}
