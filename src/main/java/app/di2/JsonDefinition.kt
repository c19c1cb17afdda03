package app.di2

import kotlinx.serialization.json.Json
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Ignores scope and parameters; every call builds a new Json configured by appJsonConfig.
 */
val JsonDefinition: (Scope, ParametersHolder) -> Json = {
            _: Scope,
            _: ParametersHolder ->
        Json(builderAction = appJsonConfig)
    }
