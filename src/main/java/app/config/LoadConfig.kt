package app.config

import app.config.meta.JsonConfig
import app.config2.ConfigRepositoryImpl
import app.config2.ConfigFetcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import remoteconfig.mapConfig
import storage.ConfigStore

/**
 * Loads the remote configuration asynchronously.
 */
internal suspend fun CoreImpl.loadConfig() {
    try {
        var fetchedConfig: JsonConfig? = null

        // coroutineScope waits for both jobs; if either fails, the other is cancelled and the
        // error reaches the catches below.
        coroutineScope {
            listOf(
                launch {
                    val configRepository = ConfigRepositoryImpl(
                        coreComponent.logger,
                    )

                    fetchedConfig = withContext(Dispatchers.IO) {
                        ConfigFetcher(
                            configUrl,
                            configRepository,
                        )()
                    }
                },
                launch {
                    // Runs at the same time as the config fetch, not after it.
                    initialize()
                },
            ).joinAll()
        }

        // The config stays null if the fetch never assigned it; nothing is then logged, saved or
        // applied.
        val loadedConfig = fetchedConfig ?: return
        logger.info(
            tag = "CoreImpl",
            message = "Config is loaded",
        )

        // Saved before mapping, so the raw config persists even if mapping or building throws.
        ConfigStore.save(loadedConfig)

        val mappedConfig = mapConfig(loadedConfig, logger)
        this.config = coreComponent.buildConfig(mappedConfig)
        schedulePrecache(mappedConfig)
    } catch (e: Exception) {
        // Network and server failures are only warnings (logged by the fetch, which then gives no
        // config); any other failure, including a mapping error, is logged as an error.
        logger.error(tag = "CoreImpl", message = e.message, throwable = e)
    }
}
