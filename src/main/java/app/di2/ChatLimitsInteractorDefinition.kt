/*
 * Koin definition that builds a ChatLimitsInteractor, resolving all three constructor arguments
 * from the scope by their parameter types; call-site parameters are ignored.
 */
package app.di2

import app.chat.interactor.ChatLimitsInteractor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ChatLimitsInteractorDefinition : Function2<Scope, ParametersHolder, ChatLimitsInteractor> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ChatLimitsInteractor {
        return ChatLimitsInteractor(
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
