/*
 * Turns a parsed JSON remote config into a flat list of TimeSource records. mapConfig first maps
 * each meta entry into a MetaEntity, parsing event masks, region filters, time rules and counted
 * URLs with the extensions below. It then expands every mask entry into one TimeSource per filter
 * plus a trailing default-country source, or into a single default source when there are no
 * filters. A null config and unsupported region types, detections or conditions throw
 * RemoteConfigException. Unrecognised mask parts and an unknown detection type are logged and
 * replaced instead.
 */
package remoteconfig

import app.config.meta.JsonConfig
import app.config.meta.JsonMetaItem.JsonMeta as MetaEntry
import app.config.meta.JsonMetaItem.JsonMeta.JsonFilter
import logging.Logger
import url.entities.UrlsRotation

fun mapConfig(config: JsonConfig?, logger: Logger): ArrayList<TimeSource> {
    val result = ArrayList<TimeSource>()
    // A null config throws before any mapping, so no partial list is returned.
    val grouped = if (config != null) {
        // One mapper graph is built per call and shared by all entries.
        val metaMapper = MetaMapper(
            filterMapper = FilterMappers(
                regionMapper = RegionMapper(),
                regionDetectionMapper = RegionDetectionMapper(),
                regionDetectionTypeMapper = RegionDetectionTypeMapper(logger),
                additionalConditionsMapper = AdditionalConditionsMapper()
            ),
            maskMapper = MaskMapper(logger),
            logger = logger
        )
        config.map {
        MetaEntity(
            uuid = it.meta.uuid,
            masks = it.meta.parseMasks(metaMapper.maskMapper),
            filters = it.meta.parseFilters(metaMapper.filterMapper),
            timeRules = it.meta.parseTimeRules(),
            urls = UrlCountMapper(metaMapper.logger).parseUrls(it.meta.urls),
            randomize = it.meta.randomize,
            fixUrl = it.meta.fixurl
        )
    }
    } else {
        throw RemoteConfigException("Config is null")
    }
    // A separate parser reads each filter's own URL list, which replaces the entry-level URLs in
    // filter sources.
    val mapper = UrlCountMapper(logger)
    for (item in grouped) {
        for (mask in item.masks) {
            // The base source carries the entry-level URLs and the Default country rule, and its
            // hash is the decimal string of CountryRule.Default's hashCode.
            val timeSource = TimeSource(
                uuid = item.uuid,
                event = mask.event,
                masks = mask.masks,
                urls = UrlsRotation(item.urls),
                hash = computeHash(listOf(CountryRule.Default)),
                timeRules = item.timeRules,
                countryRules = listOf(CountryRule.Default),
                randomize = item.randomize,
                fixUrl = item.fixUrl
            )

            // Example: an entry with one event and two filters yields three sources. The first two
            // carry each filter's URLs and rules, in filter order, and the last carries the
            // Default rule with the entry-level URLs. A filter whose rule parsed to null
            // contributes empty countryRules and hash "0".
            if (item.filters.isNotEmpty()) {
                for (rule in item.filters) {
                    result.add(
                        timeSource.copy(
                            urls = UrlsRotation(mapper.parseUrls(rule.urls)),
                            hash = computeHash(rule.rules),
                            countryRules = rule.rules
                        )
                    )
                }
                result.add(
                    timeSource.copy(
                        hash = computeHash(listOf(CountryRule.Default)),
                        countryRules = listOf(CountryRule.Default)
                    )
                )
            } else {
                result.add(timeSource)
            }
        }
    }

    return result
}

/**
 * Each key/value pair in events becomes one MaskEntry, with the event name trimmed.
 */
private fun MetaEntry.parseMasks(maskMapper: MaskMapper): List<MaskEntry> =
    events.toList().map { (event, value) ->
        MaskEntry(event.trim(), maskMapper.parseMask(value))
    }

// Mask format: "ignore" or parts like "ON=<n>" / "OFF=<n>" separated by "|".
private fun MaskMapper.parseMask(data: String): List<Mask> {
    // Each part becomes one Mask, so unrecognised parts still occupy a slot as Off(0).
    val result = ArrayList<Mask>()
    val parts = data.split("|")
    // "ignore" must be a whole part to match. For example, "ignore|ON=1" yields just [Off(0)].
    if (parts.contains("ignore")) {
        result.add(Mask.Off(0))
    } else {
        for (part in parts) {
            result.add(
                when {
                    // "ON=3" gives On(3) and "OFF=2" gives Off(2). A matching part without "=" or
                    // with a non-integer value throws out of mapConfig rather than being logged.
                    part.contains("ON") -> Mask.On(part.split("=")[1].toInt())
                    part.contains("OFF") -> Mask.Off(part.split("=")[1].toInt())
                    else -> {
                        val e = RemoteConfigException("Incorrect Mask format: $part")
                        logger.error("MaskMapper", e)
                        Mask.Off(0)
                    }
                }
            )
        }
    }
    return result
}

/**
 * A null filters list gives an empty list. Each JsonFilter gives one FilterEntry holding zero or
 * one rule plus its raw URLs.
 */
private fun MetaEntry.parseFilters(filterMapper: FilterMappers): List<FilterEntry> =
    filters?.map { filter ->
        val rules = ArrayList<CountryRule>()
        filterMapper.parseCountryRule(filter)?.let { rules.add(it) }
        FilterEntry(rules, filter.urls)
    }.orEmpty()

private fun FilterMappers.parseCountryRule(data: JsonFilter): CountryRule? {
    // Empty regions or regionsType yield no rule, so the filter's sources get empty countryRules.
    if (data.regions.isEmpty() || data.regionsType.isEmpty()) return null
    // Codes match case-insensitively. Any other code throws, aborting the whole config mapping.
    val regionTypes = data.regionsType.map { type ->
        when {
            type.equals("CC", ignoreCase = true) -> RegionType.CountryCode
            type.equals("RN", ignoreCase = true) -> RegionType.RegionName
            else -> throw RemoteConfigException("Region type $type is not supported")
        }
    }
    // Missing exceptRegions and regionsDetection become empty lists.
    val exceptRegions = data.exceptRegions ?: emptyList()
    val detections = data.regionsDetection?.map { detection ->
        when {
            detection.equals("IP", ignoreCase = true) -> RegionDetection.Ip
            detection.equals("SIM", ignoreCase = true) -> RegionDetection.Sim
            detection.equals("REG", ignoreCase = true) -> RegionDetection.Reg
            else -> throw RemoteConfigException("Region Detection $detection is not supported")
        }
    } ?: emptyList()
    val detectionType = if (data.regionsDetectionType.equals("ALL", ignoreCase = true)) {
        RegionDetectionType.All
    } else {
        // Anything other than "ALL" falls back to "ONE"; unknown values are only logged.
        if (!data.regionsDetectionType.equals("ONE", ignoreCase = true)) {
            val e = RemoteConfigException("Unsupported region detection type: ${data.regionsDetectionType}")
            regionDetectionTypeMapper.logger.error("RegionDetectionTypeMapper", e)
        }
        RegionDetectionType.One
    }
    // A null additionalConditions gives a null condition. Only "regionDetectionFailure", in any
    // case, is accepted; anything else throws.
    val additionalCondition = data.additionalConditions?.let { condition ->
        if (!condition.equals("regionDetectionFailure", ignoreCase = true)) {
            throw RemoteConfigException("Additional condition $condition is not supported")
        }
        AdditionalCondition.RegionDetectionFailure
    }
    return CountryRule.RegionFilter(
        regionTypes,
        data.regions,
        exceptRegions,
        detections,
        detectionType,
        additionalCondition
    )
}

/**
 * The result is [TimeRule.Default] when ignore is true, and an empty list otherwise.
 */
private fun MetaEntry.parseTimeRules(): List<TimeRule> = buildList {
    if (this@parseTimeRules.ignore) add(TimeRule.Default)
}

/**
 * Summing Int hash codes wraps on overflow and ignores order, so the same rules in any order share
 * a hash. An empty list gives "0".
 */
private fun computeHash(rules: List<CountryRule>): String =
    rules.sumOf { it.hashCode() }.toString()
