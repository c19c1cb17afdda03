package banner

import purchase.PurchaseEventProductInfo

/**
 * Paywall banner analytics, under the names the screens call.
 */
interface BannerAnalytics {
    fun trackBannerEvent(bannerId: String, eventName: String, from: BannerPlacement)
    fun trackPurchase(bannerId: String, productInfo: PurchaseEventProductInfo, isRestored: Boolean, from: BannerPlacement)
    fun trackBannerShown(bannerId: String, from: BannerPlacement)
    fun trackPlateTap(type: PlateType)
    fun trackBannerClosed(bannerId: String)

    /** Where a banner was opened from. */
    enum class BannerPlacement { ONBOARDING, TAP_BANNER, HISTORY, TAP_BANNER_ALT, LIMITS_TOTAL }

    /** The "Pro" plate that was tapped. */
    enum class PlateType { MAIN, HISTORY, SETTINGS }
}
