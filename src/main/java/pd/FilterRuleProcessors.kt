package pd

import app.region.RegionHelper
import logging.Logger
import remoteconfig.AdditionalCondition
import remoteconfig.CountryRule
import remoteconfig.RegionDetection
import remoteconfig.RegionDetectionType
import remoteconfig.RegionType

class FilterRuleProcessors(
    private val regionHelper: RegionHelper,
    private val logger: Logger
) {
    /**
     * Returns true when the country rule passes. A region-name rule is matched against the IP
     * location's region; a country-code rule against the codes of the listed detections.
     */
    suspend fun process(filterRule: CountryRule): Boolean {
        when (filterRule) {
            is CountryRule.RegionFilter -> {
                // More than one detection source fails the rule; first() throws on an empty list.
                if (filterRule.regionTypes.size > 1) return false
                val regionType = filterRule.regionTypes.first()
                val isRegionName = regionType == RegionType.RegionName
                // A region name is known only from the IP location: with SIM or REG detection the
                // rule fails.
                if (isRegionName && (RegionDetection.Sim in filterRule.detections ||
                            RegionDetection.Reg in filterRule.detections)
                ) return false
                // The IP location's region name, also checked against exceptRegions at the end.
                val regionName = regionHelper.getRegion()
                var detectedCountryCode: String? = null
                val regionUnknown = filterRule.additionalCondition == AdditionalCondition.RegionDetectionFailure
                when (regionType) {
                    RegionType.RegionName -> {
                        detectedCountryCode = if (regionUnknown) {
                            // With regionDetectionFailure an empty region falls back to the first
                            // allowed region.
                            regionName.ifEmpty { filterRule.regions.first() }
                        } else regionName
                        logger.debug("FilterRuleProcessors", "detectedRegion: $detectedCountryCode")
                    }
                    RegionType.CountryCode -> {
                        when (filterRule.detectionType) {
                            RegionDetectionType.One -> {
                                // Kinds are tried in detections order. Each one overwrites the last,
                                // so when none matches, the last kind's code is the one checked.
                                for (kind in filterRule.detections) {
                                    detectedCountryCode = when (kind) {
                                        RegionDetection.Ip -> {
                                            val regionCode = regionHelper.getCountryCode()
                                            // A null or empty default code becomes regions's
                                            // first entry only when the status is Unknown.
                                            if (regionUnknown && regionCode.isNullOrEmpty()) {
                                                filterRule.regions.first()
                                            } else regionCode
                                        }
                                        RegionDetection.Reg -> regionHelper.getLocaleCountryCode(false)
                                        RegionDetection.Sim -> regionHelper.getSimCountryCode(false)
                                    }
                                    // Stop at the first source whose code is allowed
                                    if (detectedCountryCode != null &&
                                        detectedCountryCode in filterRule.regions
                                    ) break
                                }

                                // A REG-only rule falls back to the default country code
                                if (RegionDetection.Reg in filterRule.detections &&
                                    filterRule.detections.size == 1 &&
                                    detectedCountryCode.isNullOrEmpty()
                                ) {
                                    detectedCountryCode = regionHelper.getCountryCode()
                                }
                            }
                            // Every source must be allowed. Codes {"DE", "FR"} with regions
                            // ["DE"] give null and the rule fails.
                            RegionDetectionType.All -> {
                                val detectionSet = mutableSetOf<String?>()
                                for (kind in filterRule.detections) {
                                    when (kind) {
                                        RegionDetection.Ip -> {
                                            var regionCode = regionHelper.getCountryCode()
                                            if (regionUnknown && regionCode.isNullOrEmpty()) {
                                                regionCode = filterRule.regions.first()
                                            }
                                            // A null or empty default code is still added, and it
                                            // fails the check below unless regions holds that
                                            // value.
                                            detectionSet.add(regionCode)
                                        }
                                        RegionDetection.Reg -> {
                                            val regionCode = regionHelper.getLocaleCountryCode(false)
                                            // Blank or null carrier and SIM codes are skipped
                                            // rather than failing the rule.
                                            regionCode?.let { if (it.isNotBlank()) detectionSet.add(it) }
                                        }
                                        RegionDetection.Sim -> {
                                            val regionCode = regionHelper.getSimCountryCode(false)
                                            regionCode?.let { if (it.isNotBlank()) detectionSet.add(it) }
                                        }
                                    }
                                }

                                // A REG-only rule falls back to the default country code
                                if (RegionDetection.Reg in filterRule.detections &&
                                    filterRule.detections.size == 1 &&
                                    detectionSet.isEmpty()
                                ) {
                                    detectionSet.add(regionHelper.getCountryCode())
                                }
                                // An empty set passes and yields regions's first entry, which is
                                // null only when regions is empty.
                                detectedCountryCode = if (detectionSet.any { detection -> detection !in filterRule.regions }) null
                                else filterRule.regions.firstOrNull()
                            }
                        }
                        logger.debug("FilterRuleProcessors", "detectedCountryCode: $detectedCountryCode")
                    }
                }
                // A null detected code fails. The device region is checked separately against
                // exceptRegions.
                return detectedCountryCode in filterRule.regions &&
                        regionName !in filterRule.exceptRegions
            }
            CountryRule.Default -> return true
        }
    }
}
