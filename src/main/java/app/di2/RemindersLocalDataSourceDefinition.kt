package app.di2

import app.reminders2.RemindersLocalDataSourceImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class RemindersLocalDataSourceDefinition : Function2<Scope, ParametersHolder, RemindersLocalDataSourceImpl> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): RemindersLocalDataSourceImpl {
        // The argument is resolved by its parameter type, so it must be registered.
        return RemindersLocalDataSourceImpl(scope.get())
    }
}
