package app.repository

import app.billing.model.SubscriptionBanner

/** Hears which subscription banner the screens show and when it is shown or hidden. */
interface SubscriptionBannerRepository {
    fun onBannerShown()
    fun onBannerHidden()
    fun checkSubscriptionBanner(subscriptionBanner: SubscriptionBanner)
}
