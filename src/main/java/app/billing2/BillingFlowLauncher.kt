/*
 * Acts as a function taking product details and, when they are non-null, opens a subscription
 * purchase flow for them on the given activity through the service's billing client; null details
 * do nothing.
 */
package app.billing2

import android.app.Activity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import timber.log.Timber

internal class BillingFlowLauncher(
    private val productId: String,
    private val service: GoogleBillingService,
    private val activity: Activity,
) : (ProductDetails?) -> Unit {

    /**
     * Fixed to subscriptions; here it only appears in the log line.
     */
    private val productType = BillingClient.ProductType.SUBS

    override fun invoke(productDetails: ProductDetails?) {
        if (productDetails != null) {
            // Only the first subscription offer is used; with no offers the token stays null.
            val offerToken = productDetails.subscriptionOfferDetails
                ?.firstOrNull()
                ?.offerToken
            Timber.i("launchBillingFlow: productId=$productId type=$productType offerToken=$offerToken")
            val productDetailsParamsList = listOf(
                BillingFlowParams.ProductDetailsParams.newBuilder().apply {
                    setProductDetails(productDetails)
                    // The token is set only when one was found, so a product without offers is
                    // built without it.
                    offerToken?.let {
                        setOfferToken(it)
                    }
                }.build()
            )
            val billingFlowParams = BillingFlowParams.newBuilder().also {
                it.setProductDetailsParamsList(productDetailsParamsList)
            }.build()

            service.billingClient.launchBillingFlow(
                activity,
                billingFlowParams
            )
        }
    }
}
