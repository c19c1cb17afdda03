package app.billing.model

/** The look of a subscription banner. */
sealed interface SubscriptionBanner {
    sealed interface Style : SubscriptionBanner {
        data object Primary : Style
        data object Secondary : Style
    }
}
