/*
 * Configures a Koin application when invoked. It binds ChatApp as the Android context, registers
 * three modules built from declaration objects, and then loads the properties that
 * ChatApp.createConfigMap builds for this app.
 */
package startup

import app.di2.AnalyticsModuleInstaller
import app.di2.CoreModuleInit
import app.di2.CoreModuleInstaller
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ChatApp
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication

class KoinBasicModules(val app: ChatApp) : (KoinApplication) -> Unit {

    override fun invoke(koinApplication: KoinApplication) {
        koinApplication.androidContext(app)

        koinApplication.modules(
            org.koin.dsl.module(moduleDeclaration = AnalyticsModuleInstaller),
            org.koin.dsl.module(moduleDeclaration = CoreModuleInit),
            org.koin.dsl.module(moduleDeclaration = CoreModuleInstaller),
        )
        // Properties are loaded after the modules are registered, from a map built for this app
        // instance.
        koinApplication.properties(ChatApp.createConfigMap(app))
    }

}
