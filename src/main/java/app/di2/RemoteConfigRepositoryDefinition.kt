/*
 * Builds RemoteConfigRepositoryImpl for Koin. It needs only the Android context held by the scope.
 */
package app.di2

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.repository.RemoteConfigRepositoryImpl

object RemoteConfigRepositoryDefinition : (Scope, ParametersHolder) -> RemoteConfigRepositoryImpl {
    override fun invoke(scope: Scope, parameters: ParametersHolder): RemoteConfigRepositoryImpl {
        return RemoteConfigRepositoryImpl(scope.androidContext())
    }
}
