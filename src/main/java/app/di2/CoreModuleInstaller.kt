package app.di2

import app.di.registerAppSingleton
import app.di.registerFactories1
import kotlin.Unit
import org.koin.core.module.Module

object CoreModuleInstaller : Function1<Module, Unit> {
    override fun invoke(module: Module) {
        // Both helpers register into the same module passed in.
        registerFactories1(module)
        registerAppSingleton(module)
    }
}
