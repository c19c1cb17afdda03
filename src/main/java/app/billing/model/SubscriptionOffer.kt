/*
 * Models a weekly-versus-yearly offer, built either from real store products or from plain price
 * strings and trial day counts.
 */
package app.billing.model

sealed interface SubscriptionOffer {
    sealed interface SelectiveOffer : SubscriptionOffer {
        data class RealSelectiveOffer(
            val weeklyProductInfo: ProductInfo,
            val yearlyProductInfo: ProductInfo,
            val hasTrial: Boolean
        ) : SelectiveOffer {
            /**
             * Computed once at construction, with the weekly id first and the yearly id second.
             */
            val productIds = listOf(weeklyProductInfo.productId, yearlyProductInfo.productId)
        }

        data class DefaultSelectiveOffer(
            val weeklyPrice: String,
            val weeklyTrialDays: Int,
            val yearlyPrice: String,
            val yearlyTrialDays: Int,
        ) : SelectiveOffer
    }
}
