/*
 * Builds AppsflyerAnalytics for Koin from the Android context, not the application, and the
 * appsflyerKey read from the property stored under the exact name "AnalyticConfig".
 */
package app.di2

import analytics2.AppsflyerAnalytics
import analytics.config.AnalyticConfig
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AppsflyerAnalyticsDefinition : (Scope, ParametersHolder) -> AppsflyerAnalytics {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AppsflyerAnalytics {
        return AppsflyerAnalytics(
            scope.androidContext(),
            scope.getProperty<AnalyticConfig>("AnalyticConfig")
                .appsflyerKey
        )
    }
}
