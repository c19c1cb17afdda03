/*
 * Builds AmplitudeAnalytics for Koin from the Android application and the amplitudeKey of the
 * AnalyticConfig property, which must be registered under exactly the name "AnalyticConfig" before
 * this runs.
 */
package app.di2

import app.analytics.amplitude.AmplitudeAnalytics
import analytics.config.AnalyticConfig
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AmplitudeAnalyticsDefinition : (Scope, ParametersHolder) -> AmplitudeAnalytics {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AmplitudeAnalytics {
        return AmplitudeAnalytics(
            scope.androidApplication(),
            scope.getProperty<AnalyticConfig>("AnalyticConfig")
                .amplitudeKey
        )
    }
}
