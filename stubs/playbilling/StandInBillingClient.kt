/*
 * Stand-in for Google Play Billing's BillingClient (com.android.billingclient:billing 7.1.1).
 *
 * It answers as Play would for a user who never paid: the connection succeeds, no product is
 * known, there are no purchases and no history, and the purchase flow is unavailable. Only code
 * among the tests (classes loaded from test-classes) can give it an owned subscription, through
 * [StandInBillingClient.setOwnedSubscriptionsForTest]; the app's own code cannot.
 */
package playbilling

import android.app.Activity
import com.android.billingclient.api.*
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The listener is never called, where Play's client would report purchase updates to it.
 */
class StandInBillingClient(
    @Suppress("unused") private val purchasesUpdatedListener: PurchasesUpdatedListener,
) : BillingClient() {

    @Volatile
    private var connected = false

    override fun getConnectionState(): Int =
        if (connected) ConnectionState.CONNECTED else ConnectionState.DISCONNECTED

    override fun isReady(): Boolean = connected

    /**
     * Connects at once and reports OK on the caller's thread; Play's client first binds to the
     * Play Store's service.
     */
    override fun startConnection(listener: BillingClientStateListener) {
        connected = true
        listener.onBillingSetupFinished(result(BillingResponseCode.OK))
    }

    override fun endConnection() {
        connected = false
    }

    /**
     * Every feature, subscriptions included, is reported unsupported, whereas Play answers OK for
     * those the device supports.
     */
    override fun isFeatureSupported(feature: String): BillingResult = result(BillingResponseCode.FEATURE_NOT_SUPPORTED)

    override fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult =
        result(BillingResponseCode.BILLING_UNAVAILABLE, "Google Play purchases are unavailable")

    override fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener) =
        listener.onProductDetailsResponse(ready(), emptyList())

    /**
     * Params and product type are ignored, so test-granted subscriptions come back for in-app
     * queries too; Play filters by type.
     */
    override fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener) =
        listener.onQueryPurchasesResponse(ready(), owned())

    @Deprecated("Deprecated in the library")
    override fun queryPurchasesAsync(productType: String, listener: PurchasesResponseListener) =
        listener.onQueryPurchasesResponse(ready(), owned())

    @Deprecated("Deprecated in the library")
    override fun queryPurchaseHistoryAsync(params: QueryPurchaseHistoryParams, listener: PurchaseHistoryResponseListener) =
        listener.onPurchaseHistoryResponse(ready(), history())

    @Deprecated("Deprecated in the library")
    override fun queryPurchaseHistoryAsync(productType: String, listener: PurchaseHistoryResponseListener) =
        listener.onPurchaseHistoryResponse(ready(), history())

    @Deprecated("Deprecated in the library")
    override fun querySkuDetailsAsync(params: SkuDetailsParams, listener: SkuDetailsResponseListener) =
        listener.onSkuDetailsResponse(ready(), emptyList())

    /**
     * Answers OK for any token without looking it up.
     */
    override fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) =
        listener.onAcknowledgePurchaseResponse(ready())

    /**
     * Always ITEM_NOT_OWNED, even for a test-granted purchase, so nothing can be consumed.
     */
    override fun consumeAsync(params: ConsumeParams, listener: ConsumeResponseListener) =
        listener.onConsumeResponse(result(BillingResponseCode.ITEM_NOT_OWNED), params.purchaseToken)

    override fun getBillingConfigAsync(params: GetBillingConfigParams, listener: BillingConfigResponseListener) =
        listener.onBillingConfigResponse(result(BillingResponseCode.FEATURE_NOT_SUPPORTED), null)

    override fun isAlternativeBillingOnlyAvailableAsync(listener: AlternativeBillingOnlyAvailabilityListener) =
        listener.onAlternativeBillingOnlyAvailabilityResponse(result(BillingResponseCode.FEATURE_NOT_SUPPORTED))

    override fun createAlternativeBillingOnlyReportingDetailsAsync(listener: AlternativeBillingOnlyReportingDetailsListener) =
        listener.onAlternativeBillingOnlyTokenResponse(result(BillingResponseCode.FEATURE_NOT_SUPPORTED), null)

    override fun showAlternativeBillingOnlyInformationDialog(
        activity: Activity,
        listener: AlternativeBillingOnlyInformationDialogListener,
    ): BillingResult = result(BillingResponseCode.FEATURE_NOT_SUPPORTED)

    override fun isExternalOfferAvailableAsync(listener: ExternalOfferAvailabilityListener) =
        listener.onExternalOfferAvailabilityResponse(result(BillingResponseCode.FEATURE_NOT_SUPPORTED))

    override fun createExternalOfferReportingDetailsAsync(listener: ExternalOfferReportingDetailsListener) =
        listener.onExternalOfferReportingDetailsResponse(result(BillingResponseCode.FEATURE_NOT_SUPPORTED), null)

    override fun showExternalOfferInformationDialog(
        activity: Activity,
        listener: ExternalOfferInformationDialogListener,
    ): BillingResult = result(BillingResponseCode.FEATURE_NOT_SUPPORTED)

    override fun showInAppMessages(
        activity: Activity,
        params: InAppMessageParams,
        listener: InAppMessageResponseListener,
    ): BillingResult = result(BillingResponseCode.FEATURE_NOT_SUPPORTED)

    private fun ready() = result(if (connected) BillingResponseCode.OK else BillingResponseCode.SERVICE_DISCONNECTED)

    private fun owned(): List<Purchase> = ownedJson.map { Purchase(it, "") }

    private fun history(): List<PurchaseHistoryRecord> = ownedJson.map { PurchaseHistoryRecord(it, "") }

    companion object {
        private val ownedJson = CopyOnWriteArrayList<String>()

        private fun result(code: Int, message: String = "") =
            BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build()

        /**
         * Test-only: the stand-in then reports these subscriptions as bought (none: unpaid again).
         * Refused unless a class loaded from the tests' output (test-classes) is on the call stack.
         */
        @JvmStatic
        fun setOwnedSubscriptionsForTest(vararg productIds: String) {
            check(Throwable().stackTrace.any { frame ->
                ClassLoader.getSystemResource(frame.className.replace('.', '/') + ".class")
                    ?.path?.contains("/test-classes/") == true
            }) { "Only the tests may grant a purchase" }
            ownedJson.clear()
            productIds.forEach { id ->
                ownedJson += """{"orderId":"GPA.standin-$id","productId":"$id","purchaseTime":${System.currentTimeMillis()},""" +
                    """"purchaseState":0,"purchaseToken":"standin-$id","acknowledged":true,"autoRenewing":true}"""
            }
        }
    }
}
