/*
 * Builds ChatViewModel for Koin: the first argument comes from the caller's parameters, and ten
 * more are resolved from the scope by the constructor's declared types.
 */
package app.di2

import app.chat.ChatViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ChatViewModelDefinition : (Scope, ParametersHolder) -> ChatViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ChatViewModel {
        return ChatViewModel(
            parameters.component1(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
