/*
 * Bundles filter mappers, mask mapper and logger for config entry mapping.
 */
package remoteconfig

import logging.Logger

class MetaMapper(
    val filterMapper: FilterMappers,
    val maskMapper: MaskMapper,
    val logger: Logger
)
