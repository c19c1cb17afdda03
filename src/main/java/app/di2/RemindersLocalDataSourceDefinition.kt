package app.di2

import app.reminders2.RemindersLocalDataSourceImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class RemindersLocalDataSourceDefinition : Function2<Scope, ParametersHolder, RemindersLocalDataSourceImpl> {
    override fun invoke(scopeParam: Scope, params: ParametersHolder): RemindersLocalDataSourceImpl {
        val scope = scopeParam
        // Both arguments are resolved by their parameter types; each must be registered.
        return RemindersLocalDataSourceImpl(scope.get())
    }
}
