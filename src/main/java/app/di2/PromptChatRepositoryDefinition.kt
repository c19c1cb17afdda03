/*
 * Builds PromptChatRepositoryImpl for Koin, resolving both constructor dependencies from the scope
 * by their declared types.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.repository.PromptChatRepositoryImpl

object PromptChatRepositoryDefinition : (Scope, ParametersHolder) -> PromptChatRepositoryImpl {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PromptChatRepositoryImpl {
        return PromptChatRepositoryImpl(
            scope.get(),
            scope.get(),
        )
    }
}
