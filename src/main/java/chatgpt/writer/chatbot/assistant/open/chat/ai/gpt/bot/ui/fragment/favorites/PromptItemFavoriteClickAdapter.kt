package chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.favorites

import androidx.lifecycle.viewModelScope
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.main.tab.prompts.model.PromptUi
import app.favorites.ui.FavoritesViewModel
import kotlinx.coroutines.launch

// Handles a click on the favorite toggle of a prompt in the favorites list
class PromptItemFavoriteClickAdapter(
    private val viewModel: FavoritesViewModel,
) : (PromptUi.Item) -> Unit {
    override fun invoke(
        prompt: PromptUi.Item,
    ) {
        val promptId = prompt.id.toString()
        // Only prompts found in favoritesMap, keyed by the id as a string, are handled; a click on
        // any other prompt does nothing.
        val favoriteEntity = viewModel.favoritesMap.value[promptId]
        if (favoriteEntity != null) {
            viewModel.viewModelScope.launch {
                viewModel.promptFavoriteToggleAction(
                    prompt,
                    promptId,
                )
            }
            val promptId2 = favoriteEntity.promptId
            // Cancel the earlier snackbar job so only one snackbar coroutine runs at a time.
            viewModel.job?.cancel()
            viewModel.job = viewModel.viewModelScope.launch {
                viewModel.showFavoritesSnackbarAction(
                    promptId,
                    promptId2,
                )
            }
            return
        }
    }
}
