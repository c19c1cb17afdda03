package pd

import kd.DetectionResult
import kd.DetectionSource
import kd.RegionStatus
import kd.RuleKind
import ld.CountryRule
import app.region.DeviceInfoHelper
import app.region.RegionHelper
import app.region.SubscriptionInfoHelper
import app.region.UserInfoHelper
import yc.Logger2

class FilterRuleProcessors(
    private val userInfoHelper: UserInfoHelper,
    private val subscriptionInfoHelper: SubscriptionInfoHelper,
    private val deviceInfoHelper: DeviceInfoHelper,
    private val regionHelper: RegionHelper,
    private val logger: Logger2
) {
    /**
     * Returns true when the country rule passes. Pending and Override pass only when the helper
     * returns null.
     */
    suspend fun process(filterRule: CountryRule): Boolean {
        when (filterRule) {
            is CountryRule.Detected -> {
                // More than one detection source fails the rule; first() throws on an empty list.
                if (filterRule.detections.size > 1) return false
                val detectionAny = filterRule.detections.first()
                val sim = detectionAny is DetectionSource.Sim
                // SIM detection fails the rule when userKind also holds Sim or Carrier.
                if (sim && (RuleKind.Sim in filterRule.userKind ||
                            RuleKind.Carrier in filterRule.userKind)
                ) return false
                // This region is the SIM result and is also checked against blockedCountries at
                // the end.
                val countryCode = regionHelper.getRegion()
                var detectedCountryCode: String? = null
                val countryStatus = filterRule.countryStatus
                when (detectionAny) {
                    is DetectionSource.Sim -> {
                        detectedCountryCode = if (countryStatus is RegionStatus.Unknown) {
                            // With Unknown status an empty region falls back to the first allowed
                            // country; first() throws if geoFilter is empty.
                            countryCode.ifEmpty { filterRule.geoFilter.first() }
                        } else countryCode
                        logger.debug("FilterRuleProcessors", "detectedRegion: $detectedCountryCode")
                    }
                    is DetectionSource.Network -> {
                        when (filterRule.detectionResult) {
                            DetectionResult.Single -> {
                                // Kinds are tried in userKind order. Each one overwrites the last,
                                // so when none matches, the last kind's code is the one checked.
                                for (kind in filterRule.userKind) {
                                    detectedCountryCode = when (kind) {
                                        RuleKind.Default -> {
                                            val regionCode = regionHelper.getCountryCode()
                                            // A null or empty default code becomes geoFilter's
                                            // first entry only when the status is Unknown.
                                            if (countryStatus is RegionStatus.Unknown && regionCode.isNullOrEmpty()) {
                                                filterRule.geoFilter.first()
                                            } else regionCode
                                        }
                                        RuleKind.Carrier -> regionHelper.getCarrierCountryCode(false)
                                        RuleKind.Sim -> regionHelper.getSimCountryCode(false)
                                    }
                                    // Stop at the first source whose code is allowed
                                    if (detectedCountryCode != null &&
                                        detectedCountryCode in filterRule.geoFilter
                                    ) break
                                }

                                // A carrier-only rule falls back to the default country code
                                if (RuleKind.Carrier in filterRule.userKind &&
                                    filterRule.userKind.size == 1 &&
                                    detectedCountryCode.isNullOrEmpty()
                                ) {
                                    detectedCountryCode = regionHelper.getCountryCode()
                                }
                            }
                            // Every source must be allowed. Codes {"DE", "FR"} with geoFilter
                            // ["DE"] give null and the rule fails.
                            DetectionResult.Multiple -> {
                                val detectionSet = mutableSetOf<String?>()
                                for (kind in filterRule.userKind) {
                                    when (kind) {
                                        RuleKind.Default -> {
                                            var regionCode = regionHelper.getCountryCode()
                                            if (countryStatus is RegionStatus.Unknown && regionCode.isNullOrEmpty()) {
                                                regionCode = filterRule.geoFilter.first()
                                            }
                                            // A null or empty default code is still added, and it
                                            // fails the check below unless geoFilter holds that
                                            // value.
                                            detectionSet.add(regionCode)
                                        }
                                        RuleKind.Carrier -> {
                                            val regionCode = regionHelper.getCarrierCountryCode(false)
                                            // Blank or null carrier and SIM codes are skipped
                                            // rather than failing the rule.
                                            regionCode?.let { if (it.isNotBlank()) detectionSet.add(it) }
                                        }
                                        RuleKind.Sim -> {
                                            val regionCode = regionHelper.getSimCountryCode(false)
                                            regionCode?.let { if (it.isNotBlank()) detectionSet.add(it) }
                                        }
                                    }
                                }

                                // A carrier-only rule falls back to the default country code
                                if (RuleKind.Carrier in filterRule.userKind &&
                                    filterRule.userKind.size == 1 &&
                                    detectionSet.isEmpty()
                                ) {
                                    detectionSet.add(regionHelper.getCountryCode())
                                }
                                // An empty set passes and yields geoFilter's first entry, which is
                                // null only when geoFilter is empty.
                                detectedCountryCode = if (detectionSet.any { detection -> detection !in filterRule.geoFilter }) null
                                else filterRule.geoFilter.firstOrNull()
                            }
                        }
                        logger.debug("FilterRuleProcessors", "detectedCountryCode: $detectedCountryCode")
                    }
                }
                // A null detected code fails. The device region is checked separately against
                // blockedCountries.
                return detectedCountryCode in filterRule.geoFilter &&
                        countryCode !in filterRule.blockedCountries
            }
            CountryRule.Disabled -> return true
            is CountryRule.Pending -> {
                return userInfoHelper.getUserInfo() == null
            }
            is CountryRule.Override -> {
                return subscriptionInfoHelper.getSubscriptionInfo() == null
            }
            is CountryRule.Device -> {
                deviceInfoHelper.getModel()
                throw NoWhenBranchMatchedException()
            }
            is CountryRule.Failed -> {
                deviceInfoHelper.getDeviceInfo()
                throw NullPointerException()
            }
        }
    }
}
