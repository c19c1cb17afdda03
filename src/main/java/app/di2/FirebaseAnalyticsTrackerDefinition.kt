/*
 * Builds FirebaseAnalyticsTracker for Koin from the Android application alone. No config property
 * is needed.
 */
package app.di2

import analytics3.FirebaseAnalyticsTracker
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object FirebaseAnalyticsTrackerDefinition : (Scope, ParametersHolder) -> FirebaseAnalyticsTracker {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FirebaseAnalyticsTracker {
        return FirebaseAnalyticsTracker(
            scope.androidApplication(),
        )
    }
}
