/*
 * Builds a new Json configured by JsonConfigurator; ServiceModuleDefinitions registers it as
 * single, so one instance is shared.
 */
package app.di2

import kotlinx.serialization.json.Json
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object JsonSerializerProvider : Function2<Scope, ParametersHolder, Json> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Json {
        return Json(builderAction = JsonConfigurator)
    }
}
