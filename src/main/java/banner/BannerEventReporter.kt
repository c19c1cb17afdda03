/*
 * Turns banner and plate interactions into analytics calls on the injected AnalyticsTracker. Show,
 * purchase and generic banner events convert a BannerPlacement to a string through placementName
 * before logging. Plate taps convert a PlateType to their own string. Close events send only the
 * banner id. Purchases go through track with a DefaultPurchaseSuccessEvent object, while every
 * other event goes through logEvent with an event name and key/value pairs.
 */
package banner

import app.analytics2.AnalyticsTracker
import purchase.DefaultPurchaseSuccessEvent
import purchase.PurchaseEventProductInfo
import banner.BannerAnalytics.BannerPlacement
import banner.BannerAnalytics.PlateType

class BannerEventReporter(private val tracker: AnalyticsTracker) : BannerAnalytics {

    /**
     * TAP_BANNER and TAP_BANNER_ALT both produce "tap_banner", so logged placements cannot tell
     * them apart.
     */
    private fun BannerPlacement.placementName() = when (this) {
        BannerPlacement.ONBOARDING -> "onboarding"
        BannerPlacement.TAP_BANNER -> "tap_banner"
        BannerPlacement.HISTORY -> "history"
        BannerPlacement.TAP_BANNER_ALT -> "tap_banner"
        BannerPlacement.LIMITS_TOTAL -> "limits_total"
    }

    override fun trackBannerEvent(bannerId: String, eventName: String, from: BannerPlacement) {
        // A placement value is attached only when eventName is exactly "event_banner_show". For
        // any other name the "placement" pair is still passed, with a null value.
        val fromValue = if (eventName == "event_banner_show") {
            from.placementName()
        } else null
        tracker.logEvent(
            eventName,
            "BannerID" to bannerId,
            "placement" to fromValue
        )
    }

    override fun trackPurchase(
        bannerId: String,
        productInfo: PurchaseEventProductInfo,
        isRestored: Boolean,
        from: BannerPlacement
    ) {
        tracker.track(
            DefaultPurchaseSuccessEvent(
                bannerId,
                productInfo,
                isRestored,
                from.placementName()
            )
        )
    }

    /**
     * This always sends a placement, under the name "banner_show", which is a different string
     * from the "event_banner_show" checked in trackBannerEvent.
     */
    override fun trackBannerShown(bannerId: String, from: BannerPlacement) {
        val placement = from.placementName()
        tracker.logEvent(
            "banner_show",
            "BannerID" to bannerId,
            "placement" to placement
        )
    }

    override fun trackPlateTap(type: PlateType) {
        val placement = when (type) {
            PlateType.MAIN -> "main"
            PlateType.HISTORY -> "history"
            PlateType.SETTINGS -> "settings"
        }

        tracker.logEvent(
            "tap_plate_banner",
            "type" to placement
        )
    }

    override fun trackBannerClosed(bannerId: String) {
        tracker.logEvent(
            "event_banner_close",
            "BannerID" to bannerId
        )
    }
}
