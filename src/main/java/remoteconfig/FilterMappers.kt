/*
 * Bundles the four region mappers that filter parsing receives together.
 */
package remoteconfig

class FilterMappers(

    val regionMapper: RegionMapper,

    val regionDetectionMapper: RegionDetectionMapper,

    val regionDetectionTypeMapper: RegionDetectionTypeMapper,

    val additionalConditionsMapper: AdditionalConditionsMapper
)
