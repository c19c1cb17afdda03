package app.favorites.ui

import app.prompt.config.SourceConfig

class PromptFavoriteToggleAction(
    val promptItem: SourceConfig.Prompt,
    val viewModel: FavoritesViewModel,
    val promptId: String,

    ) {

    suspend operator fun invoke() {
        // This only removes; a prompt that is not a favorite is left as it is.
        if (promptItem.isFavorite) {
            viewModel.favoritesRepository.removeFavorite(promptId)
        }
    }
}
