/*
 * Publishes a Show state for three seconds, then resets stateFlow to Idle; cancellation during the
 * delay skips the reset.
 */
package app.chat

import app.chat.state.FavoriteState
import kotlinx.coroutines.delay

internal suspend fun ChatFavoriteStateViewModel.showFavoriteSnackbar(isAddedToFavorite: Boolean) {
    stateFlow.value = FavoriteState.Show(isAddedToFavorite, null, null)
    delay(3000L)
    stateFlow.value = FavoriteState.Idle
}
