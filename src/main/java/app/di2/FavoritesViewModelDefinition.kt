/*
 * Builds FavoritesViewModel from the prompt chat and favorites repositories.
 */
package app.di2

import app.favorites.ui.FavoritesViewModel
import app.repository.FavoritesRepository
import app.repository.PromptChatRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Both repositories are singles in ModuleDefinition, so every FavoritesViewModel shares them with
 * the prompts tab view model; args is ignored.
 */
val FavoritesViewModelDefinition = { scope: Scope,
            args: ParametersHolder ->
  FavoritesViewModel(promptChatRepository = scope.get(clazz = PromptChatRepository::class, qualifier =
      null), favoritesRepository =
      scope.get(clazz = FavoritesRepository::class, qualifier =
      null))
}
