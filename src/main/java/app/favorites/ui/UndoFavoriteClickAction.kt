/*
 * Re-adds a removed favorite with its saved addedAt; when that is null, the current time in
 * milliseconds is used instead.
 */
package app.favorites.ui

import app.chat.state.FavoriteState
import java.util.Calendar

class UndoFavoriteClickAction(
    private val viewModel: FavoritesViewModel,
    private val promptId: String,
    private val undoInfo: FavoriteState.Show
) {
    suspend operator fun invoke(){
        viewModel.apply {
            val addedAt = undoInfo.addedAt ?: Calendar.getInstance().timeInMillis
            favoritesRepository.addToFavorites(promptId, addedAt)
        }
    }

}
