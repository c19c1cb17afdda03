package storage

import app.config.meta.JsonConfig

/** The last config loaded in this process. */
object ConfigStore {
    @Volatile
    var last: JsonConfig? = null
        private set

    fun save(config: JsonConfig) {
        last = config
    }
}
