package app.di2

import app.analytics.registerEntity5
import kotlin.Unit
import org.koin.core.module.Module

object AnalyticsModuleInstaller : Function1<Module, Unit> {
    override fun invoke(module: Module) {
        // Only delegates; ServiceModuleDefinitions also calls registerEntity5 on its module.
        registerEntity5(module)
    }
}
