package startup

import app.di2.CoreModuleDefinition
import app.di2.CoreModuleInit
import app.di2.FeatureModuleInit
import app.di2.MainModuleDefinitions
import app.di2.ModuleDefinition
import app.di2.ServiceModuleDefinitions
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ChatApp
import ri.e_2
import transition.DimensionUtils
import wi.b_2

/**
 * Builds the full module set. It makes the same setup and config calls as KoinBasicModules; only
 * the module list differs.
 */
class KoinFullModules(val app: ChatApp) : (b_2) -> Unit {

    override fun invoke(module: b_2) {
        e_2.a(module, app)
        module.a(
            DimensionUtils.module(ServiceModuleDefinitions),
            DimensionUtils.module(CoreModuleInit),
            DimensionUtils.module(ModuleDefinition),
            DimensionUtils.module(FeatureModuleInit),
            DimensionUtils.module(MainModuleDefinitions),
            DimensionUtils.module(CoreModuleDefinition),
        )
        module.b(ChatApp.koinConfig(app))
    }

}
