/*
 * Registers app-wide services in a Koin module as singletons, so each is built once per container
 * and then shared. GoogleBillingService and AppLifecycleState are created when Koin starts; the
 * others wait for their first lookup.
 */
package app.di2

import app.activity.ActivityHolder
import app.activity.ActivityProvider
import app.activity.ActivityProviderInstaller
import app.activity.DeviceTimeProvider
import app.analytics.registerAnalytics
import app.billing2.GoogleBillingService
import app.lifecycle.AppLifecycleState
import app.lifecycle.AppUpdateManager
import connection.NetworkStateManager
import kotlin.Unit
import kotlinx.serialization.json.Json
import org.koin.core.module.Module
import org.koin.dsl.binds

object ServiceModuleDefinitions : (Module) -> Unit {
    override fun invoke(module: Module) {
        module.single<NetworkStateManager>(definition = NetworkStateMonitorDefinition)
        // This single ActivityHolder instance also answers requests for ActivityProviderInstaller
        // and ActivityProvider, so all three types resolve to the same object.
        module.single<ActivityHolder>(definition = ActivityHolderDefinition) binds arrayOf(
            ActivityProviderInstaller::class,
            ActivityProvider::class
        )
        // Built eagerly at startup rather than lazily on first request.
        module.single<AppLifecycleState>(createdAtStart = true, definition = AppLifecycleObserverDefinition)
        module.single<AppUpdateManager>(definition = AppUpdateManagerDefinition)
        module.single<DeviceTimeProvider>(definition = DeviceTimeProviderDefinition)
        module.single<GoogleBillingService>(createdAtStart = true, definition = GoogleBillingServiceDefinition)
        registerAnalytics(module)
        module.single<Json>(definition = JsonSerializerProvider)
    }
}
