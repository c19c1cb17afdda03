/*
 * Handles a product details query result for one product ID: its three untyped fields are cast on
 * use to the billing service, the ID and a details consumer, and the consumer is then called,
 * getting null on failure or when no entry matches.
 */
package app.billing2

import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import timber.log.Timber

 internal class ProductDetailsCallback(
    val owner: Any,
    val input: Any,
    val callback: Any,
) : ProductDetailsResponseListener {
    override fun onProductDetailsResponse(
        billingResult: BillingResult,
        productDetailsList: MutableList<ProductDetails>
    ) {
        val service = this.owner as GoogleBillingService
        val productId = this.input as String
        val callback = this.callback as (ProductDetails?) -> Unit

        val responseCode = billingResult.responseCode
        val productDetails = if (responseCode == BillingResponseCode.OK) {
            productDetailsList.find { it.productId == productId }
                .also { service.productDetailsMap[productId] = it }
        } else {
            Timber.e("Failed to get details for product: $productId: $responseCode")
            null
        }
        callback(productDetails)
    }
}
