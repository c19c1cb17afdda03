package ui.prompts

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.app.fragment.fromString
import app.model.PromptGroup
import app.model.PromptGroup.RegularGroup
import app.model.PromptGroup.SocialGroup
import app.prompt.ui.PromptListItem.PromptItem
import app.prompt.ui.PromptListItem.SocialItem
import app.prompt.ui.PromptSectionUi
import app.prompt.ui.PromptSectionsStateUi
import analytics.AnalyticsEvents
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.social.toNetwork
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.social.toSourceConfig
import ui.base.BaseViewModel
import java.util.Calendar
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import repository.FavoritesRepository
import repository.PromptChatRepository

class PromptsTabViewModel(
    private val savedState: SavedStateHandle,
    private val promptChatRepository: PromptChatRepository,
    private val favoritesRepository: FavoritesRepository,
    private val trackerMainAnalyticEvents: AnalyticsEvents,
) : BaseViewModel() {
    private var promptGroups: List<PromptGroup> = emptyList()
    private val _uiState = MutableStateFlow(PromptSectionsStateUi())
    val uiState = _uiState.asStateFlow()

    /**
     * Recomputed whenever the checked section or the favorites change. Favorites match when itemId
     * equals the prompt's categoryId as a string.
     */
    val prompts = combine(
        _uiState.mapLatest { state -> state.sections.find { it.isChecked } },
        favoritesRepository.getFavorites()
            .map { favorites -> favorites.mapTo(HashSet()) { it.itemId } },
    ) { section, favorites -> // список promet
        when (val group = section?.let { s -> promptGroups.firstOrNull { it.id == s.id } }) {
            is RegularGroup -> group.prompts.map { item ->
                item.toSourceConfig(isFavorite = favorites.contains(item.categoryId.toString()))
            }
            is SocialGroup -> group.prompts.map { item ->
                val network = item.socialType.toNetwork()
                SocialItem(
                    id = item.id,
                    name = item.name.fromString(),
                    iconRes = network.iconRes,
                    bgRes = network.bgRes,
                    prompts = item.prompts.map { promt ->
                        promt.toSourceConfig(isFavorite = promt.categoryId.toString() in favorites)
                    }
                )
            }
            // No section is checked, or no loaded group has its id, so nothing is shown.
            null -> emptyList()
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())


    init {
        viewModelScope.launch {
            promptGroups = promptChatRepository.getPrompts()
            // An index outside the loaded groups leaves no section checked and the prompt list
            // empty.
            val index: Int = savedState["SELECTED_PROMPT_INDEX"] ?: 0
            // Must run after promptGroups is assigned, since the prompt list looks up groups by
            // the checked section's id.
            _uiState.value = buildUiState(index)
        }
    }

    /**
     * The add or remove choice follows the item's favorite flag at click time. Only adding is
     * tracked.
     */
    fun onPromptItemFavoriteClicked(item: PromptItem, promptId: String) {
        viewModelScope.launch {
            if (item.isFavorite) {
                favoritesRepository.removeFavorite(promptId)
            } else {
                trackerMainAnalyticEvents.trackFavoriteAdded()
                favoritesRepository.addFavorite(promptId, Calendar.getInstance().timeInMillis)
            }
        }
    }

    /**
     * With an index in range, exactly one section is checked.
     */
    private fun buildUiState(selectedIndex: Int): PromptSectionsStateUi =
        PromptSectionsStateUi(sections = promptGroups.mapIndexed { index, item ->
            PromptSectionUi(
                id = item.id,
                text = item.name.fromString(),
                isChecked = index == selectedIndex,
            )
        })
}
