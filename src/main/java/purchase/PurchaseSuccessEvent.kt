/*
 * A "purchase_success" event that puts the banner and placement into its parameters. Product info
 * and the restore flag are kept as properties only.
 */
package purchase

open class PurchaseSuccessEvent(
    bannerId: String?,
    val productInfo: PurchaseEventProductInfo,
    val isRestored: Boolean,
    placement: String,
) : AnalyticsEvent("purchase_success", "banner_id" to bannerId, "placement" to placement) {

    /**
     * Final, so subclasses cannot change this set of three providers.
     */
    final override val analyticsProviders: Set<AnalyticsProvider> = setOf(
        AnalyticsProvider.AMPLITUDE,
        AnalyticsProvider.APPSFLYER,
        AnalyticsProvider.FIREBASE
    )
}
