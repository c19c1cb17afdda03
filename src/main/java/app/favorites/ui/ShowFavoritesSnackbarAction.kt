/*
 * Shows a removal snackbar that carries the favorite's id and the time it was added, then resets
 * the state to idle after three seconds.
 */
package app.favorites.ui

import app.chat.state.FavoriteState
import kotlinx.coroutines.delay

class ShowFavoritesSnackbarAction(
    private val viewModel: FavoritesViewModel,
    private val favoriteId: String,
    private val addedAt: Long
) {
    suspend operator fun invoke() {
        viewModel.apply {
            // The removed favorite's id and addedAt are kept for its undo.
            snackbarState.value = FavoriteState.Show(
                isFavorite = false,
                favoriteId = favoriteId,
                addedAt = addedAt
            )
            // Suspends without blocking; if the calling coroutine is cancelled here, the state
            // stays Show.
            delay(3000)
            snackbarState.value = FavoriteState.Idle
        }

    }

}
