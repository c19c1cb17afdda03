/*
 * Creates the app lifecycle observer from the Android Application, the activity provider installer
 * and the network state manager, and exposes it only as AppLifecycleState.
 */
package app.di2

import app.activity.ActivityProviderInstaller
import connection.NetworkStateManager
import app.lifecycle.AppLifecycleObserver
import app.lifecycle.AppLifecycleState
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * androidApplication() needs the application context to be registered when Koin starts, or
 * resolution fails; the declared return type gives callers only the AppLifecycleState type.
 */
val AppLifecycleObserverDefinition: (Scope, ParametersHolder) -> AppLifecycleState = {
            scope: Scope,
            _: ParametersHolder ->
        AppLifecycleObserver(
          application = scope.androidApplication(),
          activityProviderInstaller = scope.get(
              ActivityProviderInstaller::class),
          networkStateManager = scope.get(NetworkStateManager::class),
        )
      }
