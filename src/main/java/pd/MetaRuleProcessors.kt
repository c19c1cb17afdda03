package pd

import bd.TimeIntervalMapper
import jd.TimeSource
import ld.TimeRule
import app.region.AppInfoHelper
import app.region.FirstStartHelper
import qd.ImpressionRepository
import ve.TimeInterval

class MetaRuleProcessors(
    private val impressionRepository: ImpressionRepository,
    appInfoHelper: AppInfoHelper,
    private val timeIntervalMapper: TimeIntervalMapper,
    private val firstStart: FirstStartHelper
) {
    suspend fun process(metaRule: TimeRule, timeSource: TimeSource): Boolean {
        when (metaRule) {
            TimeRule.Never -> return false
            is TimeRule.Cooldown -> {
                firstStart.getFirstStartTime()
                var durationDays = 0
                // durationDays stays 0, so this is true whenever the quotient is positive.
                return System.currentTimeMillis() / 8640000 > durationDays
            }
            is TimeRule.Fixed -> {
                System.currentTimeMillis()
                throw NoWhenBranchMatchedException()
            }
            is TimeRule.Window -> {
                val currentTimeMillis = System.currentTimeMillis()
                // The interval starts and ends at the current instant. The rule passes only when
                // no impressions are counted in it.
                val timeInterval = TimeInterval(currentTimeMillis, currentTimeMillis)
                val dailyMaxReached = impressionRepository.countImpressions(timeInterval, timeSource)
                return dailyMaxReached == 0
            }
        }
    }
}
