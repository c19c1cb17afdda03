package app.billing

import android.os.Parcel
import android.os.Parcelable

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.encodeToJsonElement

import org.json.JSONObject

import records.ProductRecord

import purchases.Payload
import purchases.Product
import purchases.PurchaseData

/**
 * Parcelable codec for [PurchaseData] to and from JSON.
 *
 * The JSON root holds an "inapps" and a "subscriptions" object, each keyed by product id.
 */
class PurchaseJsonCodec : PurchaseCodec {
    /**
     * Unknown keys are skipped. Invalid values for fields that have defaults fall back to those
     * defaults.
     */
    private val json = Json {
        isLenient = true
        ignoreUnknownKeys = true
        coerceInputValues = true
    }
    override fun fromJson(json: String): PurchaseData = JSONObject(json).let { obj ->
        val subscriptionList = obj.parseProducts("subscriptions")
        val oneTimeList = obj.parseProducts("inapps")
        // Subscriptions come first in the constructor. A missing section yields an empty list.
        PurchaseData(subscriptionList, oneTimeList)
    }

    override fun serialize(data: Payload): String {
        val productData = data as PurchaseData
        val encodeRootJson = buildMap {
            // Empty lists are left out of the output. Reading treats an absent section as empty,
            // so the data round-trips.
            if (productData.inApps.isNotEmpty()) put("inapps", encodeProducts(productData.inApps))
            productData.subscriptions.let {
                if (it.isNotEmpty()) {
                    put("subscriptions", encodeProducts(it))
                }
            }
        }
        return JsonObject(encodeRootJson).toString()
    }

    /**
     * Products are keyed by productId. With duplicate ids, the last product wins.
     */
    private fun encodeProducts(products: List<Product>): JsonObject = products.associate { product ->
        product.productId() to when (product) {
            is Product.OneTime -> json.encodeToJsonElement(
                ProductRecord(product.title, product.description, product.currency, product.amount, product.price)
            )
            is Product.Subscription -> json.encodeToJsonElement(
                ProductRecord(
                    product.title,
                    product.description,
                    product.currency,
                    product.amount,
                    product.price,
                    product.freeTrial,
                    product.introPrice,
                    product.introPeriod
                )
            )
        }
    }.let(::JsonObject)

    private fun JSONObject.parseProducts(field: String): List<Product> = optJSONObject(field)?.let { obj ->
        obj.keys().asSequence().map { key ->
            obj.getJSONObject(key).let { child ->
                json.decodeFromString<ProductRecord>(child.toString())
            }.let { category ->
                category.freeTrial?.let { subscription ->
                    Product.Subscription(
                        pid = key,
                        title = category.title,
                        description = category.description,
                        currency = category.currency,
                        amount = category.amount,
                        price = category.price,
                        freeTrial = subscription,
                        introPrice = category.introPrice,
                        introPeriod = category.introPeriod
                    )
                } ?: Product.OneTime(
                    pid = key,
                    title = category.title,
                    description = category.description,
                    currency = category.currency,
                    amount = category.amount,
                    price = category.price
                )
            }
        }.toList()
    } ?: emptyList()

    /**
     * The codec holds no state, so only a marker int is written.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = out.writeInt(1)
    override fun describeContents(): Int = 0
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PurchaseJsonCodec> = object : Parcelable.Creator<PurchaseJsonCodec> {
            override fun createFromParcel(parcel: Parcel): PurchaseJsonCodec {
                // This read consumes the marker so the parcel position matches writeToParcel.
                parcel.readInt()
                return PurchaseJsonCodec()
            }

            override fun newArray(size: Int): Array<PurchaseJsonCodec?> = arrayOfNulls(size)
        }
    }
}
