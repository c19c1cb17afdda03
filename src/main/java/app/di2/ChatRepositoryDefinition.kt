/*
 * Builds ChatRepositoryImpl for Koin, resolving both constructor dependencies from the scope by
 * the types the constructor declares.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.repository.ChatRepositoryImpl

object ChatRepositoryDefinition : (Scope, ParametersHolder) -> ChatRepositoryImpl {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ChatRepositoryImpl {
        return ChatRepositoryImpl(
             scope.get(),
             scope.get()
         )    }
}
