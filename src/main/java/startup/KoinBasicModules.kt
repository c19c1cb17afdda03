package startup

import app.di2.AnalyticsModuleInstaller
import app.di2.CoreModuleInit
import app.di2.CoreModuleInstaller
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ChatApp
import ri.e_2
import transition.DimensionUtils
import wi.b_2

/**
 * Builds a smaller module set that also lists CoreModuleInit. Keep its call order in step with
 * KoinFullModules.
 */
class KoinBasicModules(val app: ChatApp) : (b_2) -> Unit {

    override fun invoke(module: b_2) {
        e_2.a(module, app)

        module.a(
            DimensionUtils.module(AnalyticsModuleInstaller),
            DimensionUtils.module(CoreModuleInit),
            DimensionUtils.module(CoreModuleInstaller),
        )
        module.b(ChatApp.koinConfig(app))
    }

}
