/*
 * Loads the prompt groups once, turns them into section chips with at most one checked, and
 * derives the visible item list from the checked section and the favorites stream. Both uiState
 * and state flow from mutableUiState, and state looks groups up in promptGroups, so init fills
 * promptGroups before publishing the first sections. selectSection writes the chosen index into
 * the saved state, which init reads again when the model is created.
 */
package ui.prompts

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.fragment.fromString
import app.model.PromptGroup
import app.prompt.ui.PromptListItem.PromptItem
import app.prompt.ui.PromptListItem.SocialItem
import app.prompt.ui.PromptSectionUi
import app.prompt.ui.PromptSectionsStateUi
import analytics.AnalyticsEvents
import social.toNetwork
import social.toPromptItem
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
import app.repository.FavoritesRepository
import app.repository.PromptChatRepository

class PromptsTabViewModel(
    internal val savedState: SavedStateHandle,
    private val promptChatRepository: PromptChatRepository,
    internal val favoritesRepository: FavoritesRepository,
    internal val trackerAnalytics: AnalyticsEvents,
) : BaseViewModel() {
    /**
     * Not observed: state reads it only when a flow emits, so it must be set before mutableUiState
     * changes.
     */
    internal var promptGroups: List<PromptGroup> = emptyList()
    internal val mutableUiState = MutableStateFlow(PromptSectionsStateUi())
    val uiState = mutableUiState.asStateFlow()

    /**
     * Favorites become a set of itemId strings matched against categoryId.toString(), so an itemId
     * of "12" marks prompts whose categoryId is 12; Eagerly starts collecting at creation with an
     * empty list.
     */
    val state = combine(
        mutableUiState.mapLatest { state -> state.sections.find { it.isChecked } },
        favoritesRepository.getFavorites()
            .map { favorites -> favorites.mapTo(HashSet()) { it.itemId } },
    ) { section, favorites -> // список promet
        when (val group = section?.let { s -> promptGroups.firstOrNull { it.id == s.id } }) {
            is PromptGroup.Regular -> group.prompts.map { item ->
                item.toPromptItem(isFavorite = favorites.contains(item.categoryId.toString()))
            }
            is PromptGroup.Social -> group.prompts.map { item ->
                val network = item.socialType.toNetwork()
                SocialItem(
                    id = item.id,
                    name = fromString(item.name),
                    iconRes = network.iconRes,
                    bgRes = network.bgRes,
                    prompts = item.prompts.map { prompt ->
                        prompt.toPromptItem(isFavorite = prompt.categoryId.toString() in favorites)
                    }
                )
            }
            // Reached when no section is checked or the checked id matches no loaded group.
            null -> emptyList()
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())


    init {
        viewModelScope.launch {
            promptGroups = promptChatRepository.getPrompts()
            // Falls back to the first section when nothing was saved.
            val index: Int = savedState["SELECTED_PROMPT_INDEX"] ?: 0
            mutableUiState.value = buildUiState(index)
        }
    }

    fun onPromptItemFavoriteClicked(item: PromptItem, promptId: String) {
        viewModelScope.launch {
            // The item's current flag picks the direction, so a stale item repeats the last action
            // instead of toggling.
            if (item.isFavorite) {
                favoritesRepository.removeFromFavorites(promptId)
            } else {
                trackerAnalytics.trackFavoriteAdded()
                // Current time in milliseconds is stored as the moment the favorite was added.
                favoritesRepository.addToFavorites(promptId, Calendar.getInstance().timeInMillis)
            }
        }
    }

    /**
     * An index outside the groups checks nothing; with three groups, index 5 leaves state as an
     * empty list.
     */
    internal fun buildUiState(selectedIndex: Int): PromptSectionsStateUi =
        PromptSectionsStateUi(sections = promptGroups.mapIndexed { index, item ->
            PromptSectionUi(
                id = item.id,
                text = fromString(item.name),
                isChecked = index == selectedIndex,
            )
        })
}

/**
 * Chip tap: stores the index as SELECTED_PROMPT_INDEX, rebuilds the sections with that one checked
 * and tracks the tap for a known section.
 */
fun selectSection(viewModel: PromptsTabViewModel, index: Int) = with(viewModel) {
    savedState["SELECTED_PROMPT_INDEX"] = index
    mutableUiState.value = buildUiState(index)
    // getOrNull skips tracking for an out-of-range index, and ids without a section type are not
    // tracked.
    promptGroups.getOrNull(index)?.let { group ->
        AnalyticsEvents.SectionType.fromId(group.id)?.let { trackerAnalytics.trackSectionTap(it) }
    }
}
