package app.di2

import app.analytics.registerAnalytics
import kotlin.Unit
import org.koin.core.module.Module

object AnalyticsModuleInstaller : Function1<Module, Unit> {
    override fun invoke(module: Module) {
        // Only delegates; ServiceModuleDefinitions also calls registerAnalytics on its module.
        registerAnalytics(module)
    }
}
