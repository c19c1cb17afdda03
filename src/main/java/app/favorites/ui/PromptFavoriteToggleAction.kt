/*
 * Removes the prompt from favorites through the view model's repository only when it is marked
 * favorite; otherwise nothing happens.
 */
package app.favorites.ui

import app.prompt.ui.PromptListItem

class PromptFavoriteToggleAction(
    val promptItem: PromptListItem.PromptItem,
    val viewModel: FavoritesViewModel,
    val promptId: String,

    ) {

    suspend operator fun invoke() {
        if (promptItem.isFavorite) {
            viewModel.favoritesRepository.removeFromFavorites(promptId)
        }
    }
}
