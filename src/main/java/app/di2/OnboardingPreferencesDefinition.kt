/*
 * Builds OnboardingPreferencesImpl for Koin on top of the shared DataStore<Preferences> singleton
 * that CoreModuleInit registers.
 */
package app.di2

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.repository.OnboardingPreferencesImpl

object OnboardingPreferencesDefinition : (Scope, ParametersHolder) -> OnboardingPreferencesImpl {
    override fun invoke(scope: Scope, parameters: ParametersHolder): OnboardingPreferencesImpl {
        // Reusing that single store avoids a second DataStore on the same file.
        val dataStore = scope.get<DataStore<Preferences>>()
        return OnboardingPreferencesImpl(
            dataStore
        )
    }
}
