/*
 * Implements SubscriptionBannerRepository with shown and hidden callbacks that do nothing, and a
 * check that branches on Primary or Secondary style with empty bodies.
 */
package app.repository

import app.billing.model.SubscriptionBanner

class SubscriptionBannerChecker : SubscriptionBannerRepository {
    override fun onBannerShown() {}
    override fun onBannerHidden() {}

    override fun checkSubscriptionBanner(subscriptionBanner: SubscriptionBanner) {
        when (subscriptionBanner) {
            SubscriptionBanner.Style.Primary -> {}

            SubscriptionBanner.Style.Secondary -> {}
        }
    }
}
