/*
 * Routes purchase update results from the billing client to the billing service by response code.
 * Success passes the purchase list, which may be null, to the service, and a cancel is only
 * logged. An already-owned item refreshes purchases and purchase history on the service scope, and
 * a developer error goes to every connection listener. Other codes are only logged.
 */
package app.billing2

import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import kotlinx.coroutines.launch
import timber.log.Timber

internal class PurchaseUpdateListener(
    val service: GoogleBillingService
) : PurchasesUpdatedListener {
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: List<Purchase>?
    ) {
        val responseCode = billingResult.responseCode
        val debugMessage = billingResult.debugMessage
        Timber.i("onPurchasesUpdated: responseCode:$responseCode debugMessage: $debugMessage")
        when (responseCode) {
            BillingResponseCode.OK -> {
                // process purchases
                service.processPurchases(purchases)
            }
            BillingResponseCode.USER_CANCELED -> {
                Timber.i("onPurchasesUpdated: User canceled the purchase")
            }

            BillingResponseCode.ITEM_ALREADY_OWNED -> {

                Timber.i("onPurchasesUpdated: The user already owns this item")

                // The item is already owned: query purchases and purchase history again.
                service.scope.launch {
                    service.queryPurchases()
                }
                service.scope.launch {
                    service.queryPurchaseHistory()
                }
            }
            BillingResponseCode.DEVELOPER_ERROR -> {
                val exception = GoogleBillingService.BillingException("Billing developer error: $debugMessage")
                service.connectionListeners.forEach { listener ->
                    listener.onError(exception)
                }
            }
        }

    }
}
