package app.di2

import app.activity.DeviceTimeProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DeviceTimeProviderDefinition : Function2<Scope, ParametersHolder, DeviceTimeProvider> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): DeviceTimeProvider {
        // Ignores parameters; builds a new DeviceTimeProvider per call, shared because registered as
        // single.
        return DeviceTimeProvider()
    }
}
