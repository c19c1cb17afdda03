package app.config2

import logging.Logger

class ConfigRepositoryImpl(
    /**
     * The logger ConfigFetcher logs through.
     */
    val logger: Logger
)
