package remoteconfig

import app.log.Logger

/**
 * Carries the logger that records mask parts it cannot recognise.
 */
class MaskMapper(val logger: Logger)
