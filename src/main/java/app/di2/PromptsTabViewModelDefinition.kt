/*
 * Builds the prompts tab view model from saved state, the prompt chat and favorites repositories,
 * and the main analytics tracker.
 */
package app.di2

import analytics.AnalyticsEvents
import ui.prompts.PromptsTabViewModel
import app.repository.FavoritesRepository
import app.repository.PromptChatRepository
import androidx.lifecycle.SavedStateHandle
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Takes the same AnalyticsEvents binding that MainViewModel receives as trackerMainAnalyticEvents,
 * and the repository singles it shares with FavoritesViewModel; args is unused.
 */
val PromptsTabViewModelDefinition = { scope: Scope,
            args: ParametersHolder ->
  PromptsTabViewModel(savedState = scope.get(clazz = SavedStateHandle::class, qualifier = null),
      promptChatRepository = scope.get(clazz = PromptChatRepository::class, qualifier =
      null), favoritesRepository =
      scope.get(clazz = FavoritesRepository::class, qualifier =
      null), trackerAnalytics =
      scope.get(clazz =
      AnalyticsEvents::class,
          qualifier = null))
}
