package app.config2

import logging.Logger

class ConfigRepositoryImpl(
    /**
     * The logger LoadConfigCoroutine logs through.
     */
    val logger: Logger
)
