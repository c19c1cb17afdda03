/*
 * Koin factory that builds an AnalyticsRouter, ignoring its parameters and taking all three
 * collaborators from the scope, so each needs a definition.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.analytics2.AnalyticsRouter

object AnalyticsRouterDefinition : (Scope, ParametersHolder) -> AnalyticsRouter {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AnalyticsRouter {
        // All three arguments resolve by the constructor's parameter types.
        return AnalyticsRouter(
            scope.get(),
            scope.get(),
            scope.get(),
        )
    }
}
