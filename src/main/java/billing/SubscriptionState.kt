package billing

/** The native paywall's state, which picks the offer it shows. */
sealed interface SubscriptionState {
    /** The banner id analytics report for this state: every state shows the Subs001 page. */
    fun key(): String = "Subs001"

    sealed interface Status : SubscriptionState {
        data object Loading : Status
        data object Ready : Status
    }
}
