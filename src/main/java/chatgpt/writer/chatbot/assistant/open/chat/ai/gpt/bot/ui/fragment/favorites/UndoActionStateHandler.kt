/*
 * Runs when the undo button on the favorites snackbar is pressed. It resets the snackbar state to
 * Idle and, if the shown state carries a favorite id, launches the undo action in the view model
 * scope.
 */
package chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.favorites

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.chat.state.FavoriteState
import app.favorites.ui.UndoFavoriteClickAction

// Handles the undo action of the favorites snackbar
class UndoActionStateHandler(
    private val fragment: FavoritesFragment,
) : (FavoriteState) -> Unit {
    override fun invoke(
        undoActionState: FavoriteState,
    ) {
        val viewModel = fragment.viewModel
        viewModel.snackbarState.value = FavoriteState.Idle
        // The cast assumes only Show states reach this handler; any other FavoriteState throws
        // ClassCastException.
        val favoriteId = (undoActionState as FavoriteState.Show).favoriteId
        if (favoriteId != null) {
            viewModel.viewModelScope.launch {
                UndoFavoriteClickAction(viewModel, favoriteId, undoActionState)()
            }
        }
    }
}
