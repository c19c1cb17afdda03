package app.config2

import app.logging.Logger
import app.logging.Logger2

class ConfigRepositoryImpl(
    logger: Logger2
) {
    /**
     * Exposes the injected Logger2 typed as Logger for LoadConfigCoroutine to log through.
     */
    val logger: Logger = logger
}
