package model

import kotlinx.serialization.Serializable

/**
 * A product of the banner page's inject data: the page names the product and the element showing
 * its price; the app fills in the prices. A product with promoDaysAmount or format is one offered
 * with a trial.
 */
@Serializable
sealed class InjectResult {
    abstract val productId: String

    @Serializable
    data class Product(
        override val productId: String,
        val injectedElementId: String? = null,
        val unsafePublicKey: String? = null,
        val productPrice: String? = null,
        val formattedProductPrice: String? = null,
        val vibrationId: String? = null,
    ) : InjectResult()

    @Serializable
    data class BannerProduct(
        override val productId: String,
        val injectedElementId: String? = null,
        val unsafePublicKey: String? = null,
        val productPrice: String? = null,
        val promoDaysAmount: Int? = null,
        val vibrationId: String? = null,
        val canTry: Boolean? = null,
        val format: String? = null,
    ) : InjectResult()
}

@Serializable
data class InjectData(val products: List<InjectResult> = emptyList())
