/*
 * Stand-in seam for Google Play Billing (com.android.billingclient:billing).
 *
 * The app's code uses the real BillingClient API, but the Play Store's billing service can't be had
 * here, so the app gets its BillingClient only from this factory. In a Play build this file would
 * return BillingClient.newBuilder(context).setListener(listener).enablePendingPurchases(...).build();
 * here it hands out [StandInBillingClient], which answers unpaid.
 */
package playbilling

import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PurchasesUpdatedListener

object BillingClientFactory {
    @Suppress("UNUSED_PARAMETER")
    fun create(context: Context, listener: PurchasesUpdatedListener): BillingClient = StandInBillingClient(listener)
}
