package app.di2

import app.activity.DeviceTimeProvider
import app.history.HistoryTabViewModel
import app.chat.interactor.ChatHistoryInteractor
import app.repository.RemindersRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * args is unused. The interactor, reminders repository and device clock are fetched without a
 * qualifier, so each needs an unnamed binding in a loaded module.
 */
internal val HistoryTabViewModelDefinition = { scope: Scope,
            args: ParametersHolder ->
  HistoryTabViewModel(chatHistoryInteractor = scope.get(clazz = ChatHistoryInteractor::class, qualifier = null),
      remindersRepository =
      scope.get(clazz = RemindersRepository::class, qualifier = null),
      deviceTimeProvider =
      scope.get(clazz =
      DeviceTimeProvider::class,
          qualifier = null))
}
