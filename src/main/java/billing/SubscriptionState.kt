package billing

/** The native paywall's state, which picks the offer it shows. */
sealed interface SubscriptionState {
    sealed interface Status : SubscriptionState {
        data object Loading : Status
        data object Ready : Status
    }
}
