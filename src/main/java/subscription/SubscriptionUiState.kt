package subscription

/** Whether the main screen is ready to offer the subscription banner. */
sealed interface SubscriptionUiState {
    data object Loading : SubscriptionUiState
    data object Pending : SubscriptionUiState
    data object Ready : SubscriptionUiState
}
