package app.billing2

/** The subscriptions the app sells, with the price and trial shown while Play's details are unknown. */
enum class BillingProduct(val productId: String, val price: String, val trialDays: Int) {
    WEEKLY_7_TRIAL_3("chatgen.android.sub.1w3trial_7", "$6.99", 3),
    YEARLY_40("chatgen.android.sub.1y_40", "$39.99", 0),
    TEST_ONE_WEEK("chatgen.android.sub.test_1w", "$0.99", 0);

    companion object {
        val allProducts = entries.toList()
        val subscriptionIds = allProducts.map { it.productId }
    }
}
