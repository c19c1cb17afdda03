/*
 * Builds ChatFavoriteStateViewModel for Koin, taking its first argument from the caller's
 * parameters and resolving the other two by type from the scope.
 */
package app.di2

import app.chat.ChatFavoriteStateViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ChatFavoriteStateViewModelDefinition : (Scope, ParametersHolder) -> ChatFavoriteStateViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ChatFavoriteStateViewModel {
        // The caller must pass at least one parameter, because component1 reads position zero.
        return ChatFavoriteStateViewModel(
            parameters.component1(),
            scope.get(),
            scope.get()
        )
    }
}
