package app.di2

import app.activity.ActivityProvider
import app.chathistory.ChatHistoryViewModel
import app.chat.interactor.ChatHistoryInteractor
import app.repository.RemindersRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * args is unused. The interactor, reminders repository and activity provider are fetched without a
 * qualifier, so each needs an unnamed binding in a loaded module.
 */
val ChatHistoryViewModelDefinition = { scope: Scope,
            args: ParametersHolder ->
  ChatHistoryViewModel(chatHistoryInteractor = scope.get(clazz = ChatHistoryInteractor::class, qualifier = null),
      remindersRepository =
      scope.get(clazz = RemindersRepository::class, qualifier = null),
      activityProvider =
      scope.get(clazz =
      ActivityProvider::class,
          qualifier = null))
}
