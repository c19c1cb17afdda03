/*
 * Builds SetMessageReminderViewModel for Koin. The first argument is taken from the caller's
 * parameters, and the remaining three are resolved by type.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.reminder2.SetMessageReminderViewModel

object SetReminderViewModelDefinition : (Scope, ParametersHolder) -> SetMessageReminderViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SetMessageReminderViewModel {
        return SetMessageReminderViewModel(
            parameters.component1(),
            scope.get(),
            scope.get(),
            scope.get(),
        )
    }
}
