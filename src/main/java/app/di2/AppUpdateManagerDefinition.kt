/*
 * Builds the app update manager as AppUpdateManagerImpl, handing it a DataStore resolved without a
 * qualifier.
 */
package app.di2

import androidx.datastore.core.DataStore
import app.lifecycle.AppUpdateManager
import app.lifecycle.AppUpdateManagerImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The DataStore is looked up by its class alone, so its value type is not checked here.
 */
val AppUpdateManagerDefinition: (Scope, ParametersHolder) -> AppUpdateManager = {
            scope: Scope,
            _: ParametersHolder ->
        AppUpdateManagerImpl(dataStore = scope.get(DataStore::class))
      }
