package chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.favorites

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.chat.state.FavoriteState

// Handles the undo action of the favorites snackbar
class UndoActionStateHandler(
    private val fragment: FavoritesFragment,
) : (FavoriteState.Show) -> Unit {
    override fun invoke(
        undoActionState: FavoriteState.Show,
    ) {
        val viewModel = fragment.getViewModel()
        // Reset to Idle before undoing so this Show state is handled once; the undo itself runs
        // only when favoriteId is non-null.
        viewModel.snackbarState.value = FavoriteState.Idle
        val entity = undoActionState.favoriteId
        if (entity != null) {
            viewModel.viewModelScope.launch {
                viewModel.undoFavoriteClickAction(entity, undoActionState)
            }
        }
    }
}
