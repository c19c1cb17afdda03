/*
 * Checks the banner config's region and time rules. A fixed RegionHelper feeds
 * FilterRuleProcessors country and region filters, and MetaRuleProcessors is checked for cooldown
 * days counted from a first-start time seeded in shared preferences, and for a window cleared by a
 * recent impression.
 */
package sollebex

import android.content.Context
import org.robolectric.RuntimeEnvironment
import app.region.FirstStartHelper
import app.region.RegionHelper
import kotlinx.coroutines.runBlocking
import logging.Logger
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pd.FilterRuleProcessors
import pd.MetaRuleProcessors
import qd.ImpressionRepository
import remoteconfig.AdditionalCondition
import remoteconfig.CountryRule
import remoteconfig.RegionDetection
import remoteconfig.RegionDetectionType
import remoteconfig.RegionType
import remoteconfig.TimeRule
import remoteconfig.TimeSource
import url.entities.UrlsRotation

/** Region rules and time rules of the banner config. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RuleProcessorsTest {

    /**
     * Returns fixed answers; ip is mutable so a test can make the location unknown partway
     * through.
     */
    private class FixedRegion(var ip: String?, var sim: String? = null, var regionName: String = "") : RegionHelper {
        override suspend fun preloadUserLocation() = Unit
        override fun getLocaleCountryCode(force: Boolean): String? = null
        override fun getCountryCode() = ip
        override fun getSimCountryCode(force: Boolean) = sim
        override suspend fun refreshLocation(log: Logger, ctx: Context) = Unit
        override fun getRegion() = regionName
    }

    /**
     * Builds a country-code filter for DE and AT with the given detection sources, match type,
     * excluded region names and extra condition.
     */
    private fun cc(vararg detections: RegionDetection, type: RegionDetectionType = RegionDetectionType.One,
                   except: List<String> = emptyList(), condition: AdditionalCondition? = null) =
        CountryRule.RegionFilter(listOf(RegionType.CountryCode), listOf("DE", "AT"), except,
            detections.toList(), type, condition)

    @Test
    fun regionRules() = runBlocking {
        val region = FixedRegion(ip = "DE", sim = "FR", regionName = "Bavaria")
        val rules = FilterRuleProcessors(region, Logger.Default)
        // The default rule always passes.
        assertTrue(rules.process(CountryRule.Default))
        // IP says DE, which is in the list; the SIM says FR, which is not.
        assertTrue(rules.process(cc(RegionDetection.Ip)))
        assertFalse(rules.process(cc(RegionDetection.Sim)))
        // One: any source in the list; All: every source
        assertTrue(rules.process(cc(RegionDetection.Sim, RegionDetection.Ip)))
        // All needs every source to match; the SIM's FR fails it.
        assertFalse(rules.process(cc(RegionDetection.Sim, RegionDetection.Ip, type = RegionDetectionType.All)))
        // excepted region names
        assertFalse(rules.process(cc(RegionDetection.Ip, except = listOf("Bavaria"))))
        // unknown location passes only with regionDetectionFailure
        region.ip = null
        // With no IP country, the filter fails unless RegionDetectionFailure is set.
        assertFalse(rules.process(cc(RegionDetection.Ip)))
        assertTrue(rules.process(cc(RegionDetection.Ip, condition = AdditionalCondition.RegionDetectionFailure)))
        // region names are known from the IP location only
        val rn = CountryRule.RegionFilter(listOf(RegionType.RegionName), listOf("Bavaria"), emptyList(),
            listOf(RegionDetection.Ip), RegionDetectionType.One, null)
        // The region name matches through IP but not through the SIM.
        assertTrue(rules.process(rn))
        assertFalse(rules.process(rn.copy(detections = listOf(RegionDetection.Sim))))
    }

    @Test
    fun cooldownCountsWholeDaysSinceFirstStart() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val prefs = context.getSharedPreferences("sollebex_first_start", Context.MODE_PRIVATE)
        val impressions = ImpressionRepository()
        val meta = MetaRuleProcessors(impressions, FirstStartHelper(context))
        // A minimal TimeSource with no rules and an empty rotation.
        val ts = TimeSource("u", "e", emptyList(), UrlsRotation(emptyList()), "0", emptyList(), emptyList(), false, false)
        val hour = 3_600_000L
        prefs.edit().putLong("first_start_time", System.currentTimeMillis() - 12 * hour).commit()
        // half a day is not more than one day (a tenth-of-a-day divisor would make it five)
        assertFalse(meta.process(TimeRule.Cooldown(1), ts))
        // 49 hours ago is two whole days, more than the one-day cooldown, so it passes.
        prefs.edit().putLong("first_start_time", System.currentTimeMillis() - 49 * hour).commit()
        assertTrue(meta.process(TimeRule.Cooldown(1), ts))
        // The default time rule fails here, while the window passes with no impressions.
        assertFalse(meta.process(TimeRule.Default, ts))
        assertTrue(meta.process(TimeRule.Window, ts))
        // an impression an hour ago falls in the window's day
        impressions.addImpression(ts, System.currentTimeMillis() - hour)
        // After a recent impression, the window rule fails.
        assertFalse(meta.process(TimeRule.Window, ts))
    }
}
