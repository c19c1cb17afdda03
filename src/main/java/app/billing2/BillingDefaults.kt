/*
 * Default product IDs: every BillingProduct's ID, in enum declaration order.
 */
package app.billing2

object BillingDefaults {
    val DefaultProductIds = BillingProduct.subscriptionIds
}
