/*
 * Holds a chat screen's favourite status and the snackbar state; the onFavoriteClick and
 * showFavoriteSnackbar extensions write to the repository and stateFlow.
 */
package app.chat

import analytics.AnalyticsEvents
import androidx.lifecycle.viewModelScope
import app.chat.state.FavoriteState
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.chat.ChatArgs
import app.repository.FavoritesRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.stateIn
import ui.base.BaseViewModel

class ChatFavoriteStateViewModel(
    val chatArgs: ChatArgs,
    val favoritesRepository: FavoritesRepository,
    val trackerMainAnalyticEvents: AnalyticsEvents
) : BaseViewModel() {

    var job: Job? = null
    /**
     * With SharingStarted.Lazily, the repository is not queried until the first collector arrives,
     * and sharing then stays active for viewModelScope; the value is null until the first
     * emission.
     */
    val favoriteState = run {
        // The favourite is the chat's prompt category.
        val chatId = chatArgs.promptCategoryId
        if (chatId != null) {
            // The id is turned into plain integer text as the favourites key, so 12 becomes "12".
            val id = chatId.toInt().toString()
            favoritesRepository.isFavorite(id)
        } else {
            // With no prompt category the state stays null.
            flowOf(null)
        }
    }.stateIn(viewModelScope, SharingStarted.Lazily, null)

    /**
     * showFavoriteSnackbar writes stateFlow; observers read the read-only state view of it.
     */
    val stateFlow = MutableStateFlow<FavoriteState>(FavoriteState.Idle)
    val state = stateFlow.asStateFlow()

}
