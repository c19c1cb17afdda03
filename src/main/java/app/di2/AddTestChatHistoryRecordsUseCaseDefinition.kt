/*
 * Koin definition that builds an AddTestChatHistoryRecordsUseCase from the ChatRepository and
 * ChatHistoryInteractor in the resolving scope; call-site parameters are ignored, so the result
 * depends only on those two registrations.
 */
package app.di2

import app.chat.interactor.ChatHistoryInteractor
import app.repository.ChatRepository
import chathistory.AddTestChatHistoryRecordsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AddTestChatHistoryRecordsUseCaseDefinition : Function2<Scope, ParametersHolder, AddTestChatHistoryRecordsUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AddTestChatHistoryRecordsUseCase {
        return AddTestChatHistoryRecordsUseCase(
            scope.get<ChatRepository>(),
            scope.get<ChatHistoryInteractor>()
        )
    }
}
