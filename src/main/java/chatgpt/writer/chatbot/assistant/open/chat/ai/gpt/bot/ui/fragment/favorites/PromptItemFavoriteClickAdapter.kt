/*
 * Handles the favorite toggle on a prompt in the favorites list by looking the prompt up in the
 * view model's favorites map, keyed by the prompt id as a string. When an entry exists, it
 * launches the toggle action and, in a separate coroutine, a snackbar action that receives the
 * entry's addedAt time. A prompt with no entry is ignored.
 */
package chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.favorites

import androidx.lifecycle.viewModelScope
import app.prompt.ui.PromptListItem
import app.favorites.ui.FavoritesViewModel
import app.favorites.ui.PromptFavoriteToggleAction
import app.favorites.ui.ShowFavoritesSnackbarAction
import kotlinx.coroutines.launch

// Handles a click on the favorite toggle of a prompt in the favorites list
class PromptItemFavoriteClickAdapter(
    private val viewModel: FavoritesViewModel,
) : (PromptListItem.PromptItem) -> Unit {
    override fun invoke(
        prompt: PromptListItem.PromptItem,
    ) {
        val promptId = prompt.id.toString()
        val favoriteEntity = viewModel.favoritesMap.value[promptId]
        if (favoriteEntity != null) {
            viewModel.viewModelScope.launch {
                PromptFavoriteToggleAction(
                    prompt,
                    viewModel,
                    promptId,
                )()
            }
            val addedAt = favoriteEntity.addedAt
            // Cancelling the previous snackbar job first means viewModel.job tracks at most one
            // snackbar coroutine at a time.
            viewModel.job?.cancel()
            viewModel.job = viewModel.viewModelScope.launch {
                ShowFavoritesSnackbarAction(
                    viewModel,
                    promptId,
                    addedAt,
                )()
            }
            return
        }
    }
}
