/*
 * Wraps a Play BillingClient and spreads its results over three listener lists. startConnection
 * has to be called first; a successful setup tells the connection listeners and then starts three
 * asynchronous queries: product details, active subscriptions and purchase history. A failed setup
 * or a disconnect reaches the connection listeners as a BillingException. Product details are
 * cached in productDetailsMap, which buySubscription and productInfo read. Purchases that arrive
 * before the details use BillingProduct's fixed price and trial instead.
 */
package app.billing2

import android.content.Context
import app.activity.ActivityProvider
import app.billing.model.ProductDetails
import app.billing.model.ProductInfo
import app.billing2.data.PurchaseHistoryRecord
import app.billing2.data.PurchaseInfo
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClient.ProductType
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchaseHistoryParams
import com.android.billingclient.api.QueryPurchasesParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import playbilling.BillingClientFactory
import timber.log.Timber
import java.time.Period
import java.util.concurrent.CopyOnWriteArrayList

/** Google Play Billing behind the app's listeners: connection, prices, purchases and history. */
class GoogleBillingService(
    context: Context,
    private val activityProvider: ActivityProvider,
    private val productIds: List<String>,
) {
    /**
     * Carries the response code and debug message of a failed setup, or a disconnect notice; here
     * it is only handed to listeners, never thrown.
     */
    class BillingException(message: String) : Exception(message)

    interface ConnectionListener {
        fun onConnected()
        fun onError(throwable: BillingException)
    }

    /**
     * onSubscriptionNotExist fires when a purchase query finds nothing in the PURCHASED state;
     * onPricesUpdated gets only the products whose details converted.
     */
    interface PurchaseListener {
        fun onSubscriptionPurchased(purchaseInfo: PurchaseInfo)
        fun onSubscriptionNotExist()
        fun onPricesUpdated(productInfo: LinkedHashMap<String, ProductInfo>)
    }

    /**
     * Receives one flattened list holding an entry per product of each history record.
     */
    interface HistoryListener {
        fun onHistoryRestored(historyRecords: ArrayList<PurchaseHistoryRecord>)
    }

    /**
     * The SupervisorJob keeps one failed child from cancelling the scope or its sibling jobs.
     */
    internal val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * queryProductDetails writes to this map. A missing key means the details have not been
     * fetched yet, and productInfo then falls back to BillingProduct.
     */
    internal val productDetailsMap: MutableMap<String, com.android.billingclient.api.ProductDetails?> =
        java.util.Collections.synchronizedMap(HashMap())
    /**
     * Copy-on-write lists let a listener be added while a callback is iterating, without a
     * ConcurrentModificationException.
     */
    internal val connectionListeners = CopyOnWriteArrayList<ConnectionListener>()
    private val purchaseListeners = CopyOnWriteArrayList<PurchaseListener>()
    private val historyListeners = CopyOnWriteArrayList<HistoryListener>()

    /**
     * Built at construction with PurchaseUpdateListener. The client is not connected until
     * startConnection runs.
     */
    internal val billingClient: BillingClient = BillingClientFactory.create(context, PurchaseUpdateListener(this))

    fun addConnectionListener(listener: ConnectionListener) { connectionListeners += listener }
    fun addPurchaseListener(listener: PurchaseListener) { purchaseListeners += listener }
    fun addHistoryListener(listener: HistoryListener) { historyListeners += listener }

    fun startConnection() {
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // Only OK counts as connected. Any other code, such as BILLING_UNAVAILABLE, goes
                // to onError with its code and debug message.
                if (billingResult.responseCode == BillingResponseCode.OK) {
                    connectionListeners.forEach { it.onConnected() }
                    // These three queries run asynchronously, so price, purchase and history
                    // callbacks may arrive in any order.
                    queryProductDetails()
                    queryPurchases()
                    queryPurchaseHistory()
                } else {
                    val error = BillingException("Billing setup failed: ${billingResult.responseCode} ${billingResult.debugMessage}")
                    connectionListeners.forEach { it.onError(error) }
                }
            }

            override fun onBillingServiceDisconnected() {
                connectionListeners.forEach { it.onError(BillingException("Billing service disconnected")) }
            }
        })
    }

    /** False when no purchase flow can start (no activity or not connected). */
    fun buySubscription(productId: String): Boolean {
        // The checks run in order: a missing activity or a client that is not ready returns false
        // before any launcher is built.
        val activity = activityProvider.getActivity() ?: return false
        if (!billingClient.isReady) return false
        val launcher = BillingFlowLauncher(productId, this, activity)
        // A cached entry launches the flow at once. Without one, only this product's details are
        // queried first, and ProductDetailsCallback is handed the launcher.
        val details = productDetailsMap[productId]
        if (details != null) launcher(details)
        else billingClient.queryProductDetailsAsync(detailsParams(listOf(productId)), ProductDetailsCallback(this, productId, launcher))
        // True means the flow was started or requested, not that anything was bought.
        return true
    }

    private fun queryProductDetails() {
        billingClient.queryProductDetailsAsync(detailsParams(productIds)) { result, detailsList ->
            if (result.responseCode != BillingResponseCode.OK) {
                Timber.e("queryProductDetails: ${result.responseCode} ${result.debugMessage}")
                // On failure no listener is told, and the cache keeps whatever it already held.
                return@queryProductDetailsAsync
            }
            // A LinkedHashMap keeps the order in which Play returned the details.
            val prices = LinkedHashMap<String, ProductInfo>()
            detailsList.forEach { details ->
                productDetailsMap[details.productId] = details
                // A product whose conversion throws is still cached but left out of prices, so
                // onPricesUpdated can list fewer products than were queried.
                runCatching { details.toProductModel() }.onSuccess { prices[details.productId] = it }
            }
            // This runs even when Play returned no details, with an empty map.
            purchaseListeners.forEach { it.onPricesUpdated(prices) }
        }
    }

    internal fun queryPurchases() {
        // A non-OK result is only logged, so listeners hear neither a purchase nor that none
        // exists.
        billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(ProductType.SUBS).build()
        ) { result, purchases ->
            if (result.responseCode == BillingResponseCode.OK) processPurchases(purchases)
            else Timber.e("queryPurchases: ${result.responseCode} ${result.debugMessage}")
        }
    }

    /**
     * queryPurchaseHistoryAsync is deprecated in the billing library, and this suppression covers
     * that call.
     */
    @Suppress("DEPRECATION")
    internal fun queryPurchaseHistory() {
        billingClient.queryPurchaseHistoryAsync(
            QueryPurchaseHistoryParams.newBuilder().setProductType(ProductType.SUBS).build()
        ) { result, records ->
            if (result.responseCode != BillingResponseCode.OK) return@queryPurchaseHistoryAsync
            // For example, records with products [a] and [b, c] give three entries, each carrying
            // its record's purchaseTime. A null list gives an empty list, which is still
            // delivered.
            val history = ArrayList(records.orEmpty().flatMap { record ->
                record.products.map { PurchaseHistoryRecord(it, record.purchaseTime) }
            })
            historyListeners.forEach { it.onHistoryRestored(history) }
        }
    }

    /** Reports bought subscriptions (acknowledging new ones), or that there is none. */
    internal fun processPurchases(purchases: List<Purchase>?) {
        // PENDING purchases are dropped, so a list holding only pending ones is reported as no
        // subscription.
        val bought = purchases.orEmpty().filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
        if (bought.isEmpty()) {
            purchaseListeners.forEach { it.onSubscriptionNotExist() }
            return
        }
        // The acknowledgement is sent before listeners hear of the purchase, but nothing waits for
        // its result.
        bought.forEach { purchase ->
            if (!purchase.isAcknowledged) acknowledge(purchase)
            // A purchase with several products is reported once per product, each with the same
            // purchaseTime.
            purchase.products.forEach { productId ->
                val info = PurchaseInfo(productId, purchase.purchaseTime, productInfo(productId))
                purchaseListeners.forEach { it.onSubscriptionPurchased(info) }
            }
        }
    }

    /**
     * The acknowledge result is only logged at info level and never reaches the listeners.
     */
    private fun acknowledge(purchase: Purchase) {
        val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
        billingClient.acknowledgePurchase(params) { result ->
            Timber.i("acknowledgePurchase: ${result.responseCode} ${result.debugMessage}")
        }
    }

    /** Play's details when known, else the app's own price and trial for the product. */
    private fun productInfo(productId: String): ProductInfo =
        productDetailsMap[productId]?.let { runCatching { it.toProductModel() }.getOrNull() }
            ?: BillingProduct.allProducts.find { it.productId == productId }.let { product ->
                ProductInfo(
                    productId, ProductType.SUBS,
                    ProductDetails(productId, "", Period.ofDays(product?.trialDays ?: 0), product?.price ?: "", 0.0, "", Period.ZERO)
                )
            }

    /**
     * Builds one SUBS product entry per ID, in the given order.
     */
    private fun detailsParams(ids: List<String>) = QueryProductDetailsParams.newBuilder()
        .setProductList(ids.map {
            QueryProductDetailsParams.Product.newBuilder().setProductId(it).setProductType(ProductType.SUBS).build()
        })
        .build()
}
