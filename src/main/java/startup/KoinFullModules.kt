/*
 * Applies the same setup pattern as the smaller Koin configuration but registers six modules: five
 * built from declaration objects plus the ready-made coreModule. CoreModuleInit appears in both
 * setups.
 */
package startup

import app.di2.coreModule
import app.di2.CoreModuleInit
import app.di2.FeatureModuleInit
import app.di2.MainModuleDefinitions
import app.di2.ModuleDefinition
import app.di2.ServiceModuleDefinitions
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ChatApp
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication

class KoinFullModules(val app: ChatApp) : (KoinApplication) -> Unit {

    override fun invoke(koinApplication: KoinApplication) {
        koinApplication.androidContext(app)
        // Unlike the other entries, coreModule is passed as an existing module rather than wrapped
        // with org.koin.dsl.module.
        koinApplication.modules(
            org.koin.dsl.module(moduleDeclaration = ServiceModuleDefinitions),
            org.koin.dsl.module(moduleDeclaration = CoreModuleInit),
            org.koin.dsl.module(moduleDeclaration = ModuleDefinition),
            org.koin.dsl.module(moduleDeclaration = FeatureModuleInit),
            org.koin.dsl.module(moduleDeclaration = MainModuleDefinitions),
            coreModule,
        )
        // Properties come from the same ChatApp.createConfigMap call used by the smaller
        // configuration, so both load the same property source.
        koinApplication.properties(ChatApp.createConfigMap(app))
    }

}
