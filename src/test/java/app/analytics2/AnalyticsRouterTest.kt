/*
 * Tests how events reach analytics providers under Robolectric by reading what each provider
 * writes to the log under its tag. One test sends a banner event through BannerEventReporter and
 * AnalyticsRouter. It expects the event at Amplitude with its placement and not at Firebase. The
 * other test gives a purchase to every tracker of each provider that accepts it, then checks the
 * events each provider logs.
 */
package app.analytics2

import analytics2.AppsflyerAnalytics
import analytics3.FirebaseAnalyticsTracker
import app.analytics.amplitude.AmplitudeAnalytics
import banner.BannerAnalytics.BannerPlacement
import banner.BannerEventReporter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import purchase.DefaultPurchaseSuccessEvent
import purchase.PurchaseEventProductInfo

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AnalyticsRouterTest {

    private val app = RuntimeEnvironment.getApplication()
    private val amplitude = AmplitudeAnalytics(app, "key")
    private val firebase = FirebaseAnalyticsTracker(app)

    /**
     * Returns a tag's log messages in order; the assertions match message prefixes and fragments
     * such as the JSON placement pair.
     */
    private fun events(tag: String) = ShadowLog.getLogsForTag(tag).map { it.msg }

    @Test
    fun aBannerEventReachesOnlyTheProvidersItNames() {
        // AppsFlyerLib needs com.android.installreferrer on the class path, which the build lacks
        // yet; this event names Amplitude only, so the AppsFlyer tracker is never touched.
        val unsafe = sun.misc.Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as sun.misc.Unsafe
        // allocateInstance creates the object without running any constructor, so no AppsFlyer
        // setup runs and all of its fields stay unset.
        val appsflyer = unsafe.allocateInstance(AppsflyerAnalytics::class.java) as AppsflyerAnalytics

        BannerEventReporter(AnalyticsRouter(amplitude, appsflyer, firebase)).trackBannerShown("b1", BannerPlacement.ONBOARDING)

        assertTrue(events("Amplitude").any { it.startsWith("logEvent banner_show") && "\"placement\":\"onboarding\"" in it })
        // Firebase logging no banner_show shows that the router passes providers the event does
        // not name.
        assertTrue(events("FirebaseAnalytics").none { "banner_show" in it })
    }

    @Test
    fun aPurchaseIsResentByTheProvidersTrackers() {
        val purchase = DefaultPurchaseSuccessEvent("b1", PurchaseEventProductInfo("pro_week", "subs", "USD", 4.99), false, "tap_banner")

        // The router is bypassed here: each tracker is called directly, and accepts decides which
        // ones take the purchase.
        listOf(amplitude, firebase).forEach { provider -> provider.trackers.filter { it.accepts(purchase) }.forEach { it.track(purchase) } }

        // Exactly one match is required, so two Amplitude trackers that both accepted the purchase
        // would fail this check.
        assertEquals(1, events("Amplitude").count { it.startsWith("logEvent purchase_success") && "\"sub_id\":\"pro_week\"" in it })
        val firebaseEvents = events("FirebaseAnalytics")
        // One purchase gives three Firebase events. The trailing space in "logEvent purchase "
        // keeps longer names such as purchase_success from matching.
        assertTrue(firebaseEvents.any { it.startsWith("logEvent start_subscription") && "price=4.99" in it })
        assertTrue(firebaseEvents.any { it.startsWith("logEvent purchase ") && "value=4.99" in it })
        assertTrue(firebaseEvents.any { it.startsWith("logEvent custom_all_purchases") })
    }
}
