package app.favorites.ui

import app.chat.state.FavoriteState
import kotlinx.coroutines.delay

class ShowFavoritesSnackbarAction(
    private val viewModel: FavoritesViewModel,
    private val message: String,
    private val favoriteId: Long
) {
    suspend operator fun invoke() {
        viewModel.apply {
            // The message is stored as favoriteId and favoriteId as addedAt.
            snackbarState.value = FavoriteState.Show(
                isFavorite = false,
                favoriteId = message,
                addedAt = favoriteId
            )
            // The snackbar stays for 3000 ms. If the coroutine is cancelled during the delay, the
            // state stays Show.
            delay(3000)
            snackbarState.value = FavoriteState.Idle
        }

    }

}
