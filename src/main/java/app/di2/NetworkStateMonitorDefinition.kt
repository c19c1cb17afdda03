/*
 * Creates a NetworkStateMonitor from the Android context registered with Koin; args is ignored.
 */
package app.di2

import connection.NetworkStateMonitor
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val NetworkStateMonitorDefinition = { scope: Scope,
            args: ParametersHolder ->
  NetworkStateMonitor(context = scope.androidContext())
}
