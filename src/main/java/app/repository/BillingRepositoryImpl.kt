/*
 * Exposes billing connection status, subscription status, product prices and trial eligibility by
 * wrapping the billing service and mirroring its callbacks into local state. The listeners
 * registered in init feed the connection state flow, the purchase state flow, the price map and
 * the purchase-history set. Every public method and flow reads from these. The listeners are
 * attached before the connection starts, so early callbacks reach this state. Purchases, the
 * connection retry and the purchase refresh go straight to the service, and their results come
 * back later through the same listeners.
 */
package app.repository

import android.os.SystemClock
import app.billing.model.*
import app.billing2.BillingProduct
import app.billing2.GoogleBillingService as BillingService
import app.billing2.GoogleBillingService.BillingException
import app.billing2.data.PurchaseHistoryRecord
import app.billing2.data.PurchaseInfo
import app.model.ConnectionState
import app.model.PurchaseResult
import app.settings.subscription.ShortSubsSource
import billing.SubscriptionState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import subscription.SubscriptionAnalytics
import timber.log.Timber
import java.util.Calendar
import java.util.concurrent.CopyOnWriteArraySet

internal class BillingRepositoryImpl(
    private val billingService: BillingService,
    private val qonversionAnalytics: SubscriptionAnalytics,
    private val billingShortSubsLocalDataSource: ShortSubsSource,
) : BillingRepository {

    private val billingState = MutableStateFlow<ConnectionState>(ConnectionState.Connecting)

    override val billingStateFlow = billingState.asStateFlow()

    /**
     * Starts as PurchaseNotInitialized and becomes PurchaseExisted or PurchaseNone only through
     * service callbacks or resetSubscriptionState.
     */
    private val subscriptionState = MutableStateFlow<PurchaseState>(PurchaseState.PurchaseNotInitialized)
    override val subscriptionStateFlow = subscriptionState.asStateFlow()

    /**
     * Emits true only for PurchaseExisted, so NotInitialized and None both read as not subscribed.
     */
    override val isSubscribedFlow = subscriptionState.map { from ->
        when (from) {
            is PurchaseState.PurchaseExisted -> true
            else -> false
        }
    }

    /**
     * Keyed by product id and replaced as a whole on each price update. It stays empty until the
     * first update, and the lookups below fall back to hardcoded BillingProduct data while it is
     * empty.
     */
    private val productPrices = MutableStateFlow<Map<String, ProductInfo>>(emptyMap())

    /**
     * Filled from restored purchase history and read by isTrialEligible. The copy-on-write set
     * lets reads iterate a stable snapshot while the history callback replaces its contents.
     */
    private val purchasedProducts = CopyOnWriteArraySet<SubsHistoryRecord>()

    /**
     * Elapsed-realtime stamp of the last permitted purchase attempt, used only by
     * buySubscription's one-second gate.
     */
    private var lastCheckTimeMs = 0L

    init {
        billingService.addConnectionListener(object : BillingService.ConnectionListener {
            override fun onConnected() {
                // The loop rereads the current value and retries until the swap succeeds, so the
                // new state always ends up set whatever was there before.
                do {
                } while (!billingState.compareAndSet(billingState.value, ConnectionState.Connected))
            }

            override fun onError(throwable: BillingException) {
                do {
                } while (!billingState.compareAndSet(billingState.value, ConnectionState.Error(throwable)))
            }
        })

        billingService.addPurchaseListener(object : BillingService.PurchaseListener {
            override fun onSubscriptionPurchased(purchaseInfo: PurchaseInfo) {
                Timber.tag("BillingRepository").d("onSubscriptionPurchased: ${purchaseInfo.productId}")
                // Only ids in BillingProduct.subscriptionIds change state. A purchase of any other
                // product is logged and ignored.
                when (purchaseInfo.productId) {
                    in BillingProduct.subscriptionIds -> {
                        // Purchases are synced to analytics before the state flips to
                        // PurchaseExisted, which records the purchase time and product info.
                        qonversionAnalytics.syncPurchases()
                        do {
                        } while (
                            !subscriptionState.compareAndSet(
                                subscriptionState.value,
                                PurchaseState.PurchaseExisted(purchaseInfo.purchaseTime, purchaseInfo.productInfo)
                            )
                        )
                    }
                }
            }

            override fun onSubscriptionNotExist() {
                Timber.tag("BillingRepository").d("onSubscriptionNotExist")
                do {
                } while (!subscriptionState.compareAndSet(subscriptionState.value, PurchaseState.PurchaseNone))
            }

            override fun onPricesUpdated(productInfo: LinkedHashMap<String, ProductInfo>) {
                // toMap stores a new read-only copy, so later changes to the LinkedHashMap the
                // service passed in do not alter the published prices.
                do {
                } while (!productPrices.compareAndSet(productPrices.value, productInfo.toMap()))

                Timber.tag("BillingRepository").d("onPricesUpdated: ${productPrices.value}")
            }
        })

        billingService.addHistoryListener(object : BillingService.HistoryListener {
            override fun onHistoryRestored(historyRecords: ArrayList<PurchaseHistoryRecord>) {
                // Clearing before adding makes each restore replace the history instead of
                // accumulating records from earlier restores.
                purchasedProducts.clear()
                purchasedProducts += historyRecords.map { SubsHistoryRecord(it.productId, it.purchaseTime) }
                Timber.tag("BillingRepository").d("onHistoryRestored: $purchasedProducts")
            }
        })

        billingService.startConnection()
    }

    override fun connect() {
        // Going back to Connecting first lets observers leave an Error state before the service
        // reports its new result.
        do {
        } while (!billingState.compareAndSet(billingState.value, ConnectionState.Connecting))

        billingService.startConnection()
    }

    override fun buySubscription(productId: String): PurchaseResult {
        // Allow at most one purchase attempt per second
        return with(SystemClock.elapsedRealtime()) {
            // A call is allowed when at least 1000 ms have passed since the last allowed one. With
            // the last stamp at 5000 and now at 5600, 6000 > 5600 blocks the call and keeps the
            // stamp; at now = 6000 the call passes. Blocked calls do not move the stamp.
            if (lastCheckTimeMs + 1000 > this) false else {
                lastCheckTimeMs = this
                true
            }
        }.let { stillPermitted ->
            if (stillPermitted) {
                // The boolean from the service is mapped to SUCCESS or FAILURE. The actual
                // purchase outcome arrives later through onSubscriptionPurchased.
                with(billingService.buySubscription(productId)) {
                    if (this) PurchaseResult.SUCCESS else PurchaseResult.FAILURE
                }
            } else PurchaseResult.UNAVAILABLE
        }
    }

    override suspend fun getDynamicSubscription(
        banner: SubscriptionState,
        isTrialSelected: Boolean,
    ): SubscriptionOffer.SelectiveOffer {
        val useShortSubs = billingShortSubsLocalDataSource.isEnabled()
        return when (banner) {
            is SubscriptionState.Status -> {
                // With short subs enabled the weekly trial is always on. Otherwise it depends on
                // eligibility for that fixed weekly trial id.
                val withDefaultWeeklyTrial = useShortSubs || isTrialEligible("chatgen.android.sub.1w3trial_7")
                val prices = productPrices.value
                // With short subs, both the weekly and the yearly slot use TEST_ONE_WEEK.
                val weeklyProduct = if (useShortSubs) BillingProduct.TEST_ONE_WEEK else BillingProduct.WEEKLY_7_TRIAL_3
                val yearlyProduct = if (useShortSubs) BillingProduct.TEST_ONE_WEEK else BillingProduct.YEARLY_40
                val weeklyProductInfo = prices[weeklyProduct.productId]
                val yearlyProductInfo = prices[yearlyProduct.productId]
                // A real offer needs prices for both products. If either one is missing, both
                // slots fall back to the hardcoded trial days and prices.
                val dynamicSubscription = if (weeklyProductInfo != null && yearlyProductInfo != null) {
                    SubscriptionOffer.SelectiveOffer.RealSelectiveOffer(weeklyProductInfo, yearlyProductInfo, withDefaultWeeklyTrial)
                } else {
                    // Prices are not loaded yet, fall back to the hardcoded product data
                    SubscriptionOffer.SelectiveOffer.DefaultSelectiveOffer(
                        weeklyTrialDays = weeklyProduct.trialDays,
                        yearlyTrialDays = yearlyProduct.trialDays,
                        weeklyPrice = weeklyProduct.price,
                        yearlyPrice = yearlyProduct.price
                    )
                }
                Timber.tag("BillingRepository").d("getDynamicSubscription: banner=$banner isTrialSelected=$isTrialSelected useShortSubs=$useShortSubs dynamicSubscription=$dynamicSubscription")
                dynamicSubscription
            }
        }
    }

    override fun resetSubscriptionState() {
        // Only moves NotInitialized to None. An existing or already-absent subscription state is
        // left unchanged.
        subscriptionState.compareAndSet(PurchaseState.PurchaseNotInitialized, PurchaseState.PurchaseNone)
    }

    override val isSubscribed: Boolean
        get() = subscriptionState.value is PurchaseState.PurchaseExisted

    override fun getShortProductInfo(productId: String): ShortProductInfo {
        val product = productPrices.value[productId]
        return if (product == null) {
            // A price miss falls back to the hardcoded product with the same id, or to
            // TEST_ONE_WEEK when no id matches. The result is marked isReal = false and typed
            // "subs".
            val hardcodedProduct = BillingProduct.allProducts.find { it.productId == productId } ?: BillingProduct.TEST_ONE_WEEK
            ShortProductInfo(
                productId = productId,
                type = "subs",
                price = hardcodedProduct.price,
                trialDays = hardcodedProduct.trialDays,
                isReal = false
            )
        } else {
            val productDetails = product.productDetails!!
            ShortProductInfo(
                productId = product.productId,
                type = product.type,
                price = productDetails.price,
                trialDays = productDetails.freeTrialPeriod.days,
                isReal = true
            )
        }
    }

    override fun refreshSubscription() {
        // Asks Play again; never sets a purchase by itself.
        billingService.queryPurchases()
    }

    override fun isTrialEligible(productId: String): Boolean {
        return with(purchasedProducts) {
            // Any history record with this id makes it false. Otherwise hasFreeTrial from the
            // loaded details decides, and unknown prices or details count as eligible.
            !any { it.productId == productId } && productPrices.value[productId]?.productDetails?.hasFreeTrial ?: true
        }
    }

    override suspend fun shouldUseShortSubs(): Boolean {
        return billingShortSubsLocalDataSource.isEnabled()
    }
}
