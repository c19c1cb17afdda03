/*
 * Sets up Timber logging and Koin dependency injection for each app process, choosing the setup by
 * process name. The ":light" process runs LightProcessInitializer and loads only the basic Koin
 * modules. Every other process loads the full modules and then creates the process-wide SolleBex
 * instance. That instance depends on Koin already being started.
 */
package chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot

import android.app.Application
import analytics.config.AnalyticConfig
import api.ApiConfig
import logging2.CrashReportingTree
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.context.startKoin
import process.LightProcessInitializer
import sollebex.SolleBex
import startup.KoinBasicModules
import startup.KoinFullModules
import subscription.SubscriptionPriceListener
import timber.log.Timber

class ChatApp : Application(), KoinComponent {

    override fun onCreate() {
        super.onCreate()

        // Planted first, so the process-name log below and any Timber call made during either
        // branch's setup go through this tree.
        Timber.plant(CrashReportingTree())

        // Application.getProcessName returns the full name, so the match below must include the
        // package prefix; any other name, including the main process, takes the full branch.
        val processName = getProcessName()
        Timber.d("onCreate: process=$processName")
        when (processName) {
            // The ":light" process gets a reduced setup without SolleBex.
            "chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot:light" -> {
                LightProcessInitializer.initialize(this)
                startKoin {
                    if (BuildConfig.DEBUG) androidLogger()
                    androidContext(this@ChatApp)
                    KoinBasicModules(this@ChatApp)(this)
                }
            }

            else -> {
                startKoin {
                    if (BuildConfig.DEBUG) androidLogger()
                    androidContext(this@ChatApp)
                    KoinFullModules(this@ChatApp)(this)
                }

                // Must come after startKoin, because setupSolleBex resolves
                // SubscriptionPriceListener from Koin.
                SolleBex.instance = setupSolleBex()
            }
        }
    }

    /**
     * The listener is resolved from Koin before the guard runs, so this needs a started Koin. A
     * second call throws instead of replacing an existing SolleBex.
     */
    private fun setupSolleBex(): SolleBex = get<SubscriptionPriceListener>()
        .let { priceListener ->
            if (SolleBex.instance != null) {
                throw Exception("SolleBex already initialized")
            }
            SolleBex(priceListener, applicationContext)
        }

    companion object {
        /**
         * Builds a new map with two entries on each call; the map is keyed by the config class
         * names written as strings.
         */
        @JvmStatic
        fun createConfigMap(app: ChatApp) = mapOf(
            "ApiConfig" to ApiConfig(ApiConfig.Options()),
            "AnalyticConfig" to AnalyticConfig()
        )
    }
}
