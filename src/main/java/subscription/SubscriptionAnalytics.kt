/*
 * Declares one call, syncPurchases, which the billing repository receives as a dependency.
 */
package subscription

interface SubscriptionAnalytics {
    fun syncPurchases()
}
