/*
 * Holds the logger that mask parsing uses for unrecognised parts.
 */
package remoteconfig

import logging.Logger

class MaskMapper(val logger: Logger)
