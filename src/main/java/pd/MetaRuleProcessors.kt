/*
 * Decides whether a time rule passes. Default never passes, and Cooldown passes once enough whole
 * days have elapsed since first start. Window passes only when the repository counts no
 * impressions for the given time source in the last day.
 */
package pd

import android.text.format.DateUtils
import app.region.FirstStartHelper
import qd.ImpressionRepository
import remoteconfig.TimeRule
import remoteconfig.TimeSource
import ve.TimeInterval

class MetaRuleProcessors(
    private val impressionRepository: ImpressionRepository,
    private val firstStart: FirstStartHelper
) {
    suspend fun process(metaRule: TimeRule, timeSource: TimeSource): Boolean {
        when (metaRule) {
            TimeRule.Default -> return false
            is TimeRule.Cooldown -> {
                val sinceFirstStart = System.currentTimeMillis() - firstStart.getFirstStartTime()
                val durationDays = metaRule.days
                // Integer division drops partial days and the comparison is strict. With days = 3,
                // 3.9 elapsed days gives 3 and fails, while 4 full days passes.
                return sinceFirstStart / DateUtils.DAY_IN_MILLIS > durationDays
            }
            TimeRule.Window -> {
                val currentTimeMillis = System.currentTimeMillis()
                // The interval is the last day up to the current instant. The rule passes only when
                // no impressions are counted in it.
                val timeInterval = TimeInterval(currentTimeMillis - DateUtils.DAY_IN_MILLIS, currentTimeMillis)
                // timeSource is only passed through to the repository and is not used by Cooldown.
                val impressionCount = impressionRepository.countImpressions(timeInterval, timeSource)
                return impressionCount == 0
            }
        }
    }
}
