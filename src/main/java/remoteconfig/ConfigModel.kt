package remoteconfig

import url.entities.UrlsRotation

/** One event of one config entry under one country rule, with the URLs it rotates through. */
data class TimeSource(
    val uuid: String,
    val event: String,
    val masks: List<Mask>,
    val urls: UrlsRotation,
    val hash: String,
    val timeRules: List<TimeRule>,
    val countryRules: List<CountryRule>,
    val randomize: Boolean,
    val fixUrl: Boolean,
)

/** A run of event occurrences that show the banner (On) or skip it (Off). */
sealed class Mask {
    abstract val count: Int
    data class On(override val count: Int) : Mask()
    data class Off(override val count: Int) : Mask()
}

data class MaskEntry(val event: String, val masks: List<Mask>)

data class FilterEntry(val rules: List<CountryRule>, val urls: List<String>)

data class MetaEntity(
    val uuid: String,
    val masks: List<MaskEntry>,
    val filters: List<FilterEntry>,
    val timeRules: List<TimeRule>,
    val urls: List<url.entities.UrlCount>,
    val randomize: Boolean,
    val fixUrl: Boolean,
)

enum class RegionType { CountryCode, RegionName }

/** Where a country code comes from: the IP location, the SIM, or the device's registration (locale). */
enum class RegionDetection { Ip, Sim, Reg }

/** One: any listed source may match; All: every known source must match. */
enum class RegionDetectionType { One, All }

enum class AdditionalCondition { RegionDetectionFailure }

sealed class CountryRule {
    /** The rule of the default entry: always passes. */
    object Default : CountryRule()

    data class RegionFilter(
        val regionTypes: List<RegionType>,
        val regions: List<String>,
        val exceptRegions: List<String>,
        val detections: List<RegionDetection>,
        val detectionType: RegionDetectionType,
        val additionalCondition: AdditionalCondition?,
    ) : CountryRule()
}

sealed class TimeRule {
    /** The entry is set to be ignored: never shown. */
    object Default : TimeRule()
    /** Passes once more than [days] days have gone since the first start. */
    data class Cooldown(val days: Int) : TimeRule()
    /** Passes while no impression was counted in the interval. */
    object Window : TimeRule()
}

class RemoteConfigException(message: String) : Exception(message)

class RegionMapper

class RegionDetectionMapper

class RegionDetectionTypeMapper(val logger: logging.Logger)

class AdditionalConditionsMapper
