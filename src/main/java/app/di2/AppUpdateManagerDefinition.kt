package app.di2

import app.storage.DataStore
import app.lifecycle.AppUpdateManagerImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The DataStore binding is passed in as remoteConfig; parameters are ignored.
 */
val AppUpdateManagerDefinition: (Scope, ParametersHolder) -> AppUpdateManagerImpl = {
            scope: Scope,
            _: ParametersHolder ->
        AppUpdateManagerImpl(remoteConfig = scope.get(DataStore::class))
      }
