/*
 * Installs the AppModule factory registrations, then its singleton registrations, into the given
 * Koin module.
 */
package app.di2

import app.di.AppModule
import kotlin.Unit
import org.koin.core.module.Module

object CoreModuleInstaller : Function1<Module, Unit> {
    override fun invoke(module: Module) {
        AppModule.registerFactory(module)
        AppModule.registerSingleton(module)
    }
}
