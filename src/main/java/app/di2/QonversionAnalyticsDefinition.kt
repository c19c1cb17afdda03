/*
 * Builds QonversionAnalytics for Koin from the Android application and the qonversionProjectKey of
 * the property stored under exactly the name "AnalyticConfig".
 */
package app.di2

import analytics.config.AnalyticConfig
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import subscription.QonversionAnalytics

object QonversionAnalyticsDefinition : (Scope, ParametersHolder) -> QonversionAnalytics {
    override fun invoke(scope: Scope, parameters: ParametersHolder): QonversionAnalytics {
        return QonversionAnalytics(
            scope.androidApplication(),
            scope.getProperty<AnalyticConfig>("AnalyticConfig")
                .qonversionProjectKey
        )
    }
}
