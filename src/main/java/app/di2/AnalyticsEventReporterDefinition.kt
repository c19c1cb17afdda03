/*
 * Builds an AnalyticsEventReporter for Koin around the AnalyticsTracker resolved from the calling
 * scope, so an AnalyticsTracker binding must be reachable there.
 */
package app.di2

import app.analytics.AnalyticsEventReporter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.analytics2.AnalyticsTracker

object AnalyticsEventReporterDefinition : (Scope, ParametersHolder) -> AnalyticsEventReporter {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AnalyticsEventReporter {
        return AnalyticsEventReporter(scope.get<AnalyticsTracker>())
    }
}
