/*
 * Builds the favorites screen list by joining prompt groups, loaded once, with a live map of
 * favorite records. Both state flows start eagerly in the view-model scope, so the list recomputes
 * whenever favorites change. Regular prompts and social groups each form their own titled section.
 * A null list means not yet computed, while an empty list means there are no favorites. Snackbar
 * state is written by separate action classes and exposed here read-only.
 */
package app.favorites.ui

import androidx.lifecycle.viewModelScope
import app.chat.state.FavoriteState
import app.fragment.fromString
import app.model.FavoriteItem
import app.model.PromptGroup
import app.prompt.ui.PromptListItem.SocialItem
import ui.model.PromptListItem
import app.repository.FavoritesRepository
import app.repository.PromptChatRepository
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.model.UiText
import comparison.ValueComparator
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import social.toNetwork
import social.toPromptItem
import ui.base.BaseViewModel

class FavoritesViewModel(
    private val promptChatRepository: PromptChatRepository,
    val favoritesRepository: FavoritesRepository
) : BaseViewModel() {
    var job: Job? = null

    /**
     * Keyed by itemId so lookups by category id string are direct; if two favorites share an
     * itemId, the later one wins. The map stays empty until the repository first emits.
     */
    val favoritesMap: StateFlow<Map<String, FavoriteItem>> =
        favoritesRepository.getFavorites()
            .map { favorites ->
                favorites.associateBy { it.itemId }
            }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.Eagerly,
                initialValue = emptyMap()
            )

    /**
     * The prompts flow emits a single value, so combine re-runs only when favoritesMap changes and
     * reuses the last loaded groups.
     */
    val favoriteItems: StateFlow<List<PromptListItem>?> = combine(
        flow { emit(promptChatRepository.getPrompts()) },
        favoritesMap
    ) { promptGroups, favoritesMap->
        if (favoritesMap.isNotEmpty()) {
            val favoritePrompts =
                promptGroups
                    .filterIsInstance<PromptGroup.Regular>()
                    .flatMap { it.prompts }
                    .filter { favoritesMap.containsKey(it.categoryId.toString()) }
                    .map { it.toPromptItem(true) }
                    .sortedWith(ValueComparator<Any>(favoritesMap))
            val favoriteSocialPrompts =
                promptGroups
                    .filterIsInstance<PromptGroup.Social>()
                    .flatMap { it.prompts }
                    .filter {
                       it.prompts.any {
                           favoritesMap.containsKey(it.categoryId.toString())
                       }
                    }


            // Each section gets a title only when it has entries, so an empty section is left out
            // entirely rather than shown.
            buildList {
                if (favoritePrompts.isNotEmpty()) {
                    add(
                        PromptListItem.SectionTitle(
                            UiText.TextRes(
                                R.string.favorites_prompts_title
                            )
                        )
                    )
                    addAll(
                        favoritePrompts.map {
                            PromptListItem.PromptItem(
                                it,

                                )
                        }
                    )
                }

                if (favoriteSocialPrompts.isNotEmpty()) {
                    add(
                        PromptListItem.SectionTitle(
                            UiText.TextRes(
                                R.string.favorites_social_prompts_title
                            )
                        )
                    )
                    addAll(
                        favoriteSocialPrompts.map {
                            val network = it.socialType.toNetwork()
                            PromptListItem.PromptSocialItem(
                                item = SocialItem(
                                    id = it.id,
                                    name = fromString(it.name),
                                    iconRes = network.iconRes,
                                    bgRes = network.bgRes,
                                    prompts = it.prompts.filter {
                                        favoritesMap.containsKey(it.categoryId.toString())
                                    }.map {
                                        it.toPromptItem(
                                            isFavorite = true,
                                        )
                                    }.sortedWith(ValueComparator<Any>(favoritesMap))
                                )
                            )

                        }
                    )

                }
            }
        } else {
            emptyList()
        }
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = null
    )

    val snackbarState = MutableStateFlow<FavoriteState>(FavoriteState.Idle)
    val snackbarUiState: StateFlow<FavoriteState> = snackbarState.asStateFlow()

}
