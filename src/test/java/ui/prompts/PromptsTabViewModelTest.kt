package ui.prompts

import androidx.lifecycle.SavedStateHandle
import app.prompt.ui.PromptListItem
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PromptsTabViewModelTest {
    private val data = MainScreensData()

    @Test
    fun promptsLoadBySection() {
        val vm = PromptsTabViewModel(SavedStateHandle(), data.promptChatRepository, data.favoritesRepository, data.analytics)
        awaitUntil { vm.state.value.isNotEmpty() }
        val sections = vm.uiState.value.sections
        assertEquals(10, sections.size)
        assertEquals(listOf(0), sections.indices.filter { sections[it].isChecked })
        val prompts = vm.state.value.map { it as PromptListItem.PromptItem }
        assertTrue(prompts.all { it.id in 101..199 && !it.isFavorite })
    }

    @Test
    fun selectingASectionStoresTheIndex() {
        val saved = SavedStateHandle()
        val vm = PromptsTabViewModel(saved, data.promptChatRepository, data.favoritesRepository, data.analytics)
        awaitUntil { vm.state.value.isNotEmpty() }
        selectSection(vm, 1)
        awaitUntil { vm.state.value.firstOrNull() is PromptListItem.SocialItem }
        assertEquals(1, saved.get<Int>("SELECTED_PROMPT_INDEX"))
        assertTrue(vm.uiState.value.sections[1].isChecked)
        assertEquals(5, vm.state.value.size)
        assertEquals(listOf("section:SocialMedia"), data.analytics.events)

        // A new view model on the same saved state opens on the stored section.
        val again = PromptsTabViewModel(saved, data.promptChatRepository, data.favoritesRepository, data.analytics)
        awaitUntil { again.state.value.isNotEmpty() }
        assertTrue(again.uiState.value.sections[1].isChecked)
    }

    @Test
    fun favouriteTogglingAPrompt() = runBlocking {
        val vm = PromptsTabViewModel(SavedStateHandle(), data.promptChatRepository, data.favoritesRepository, data.analytics)
        awaitUntil { vm.state.value.isNotEmpty() }
        val prompt = vm.state.value[1] as PromptListItem.PromptItem

        vm.onPromptItemFavoriteClicked(prompt, prompt.id.toString())
        awaitUntil { runBlocking { data.favoritesRepository.getFavorites().first() }.isNotEmpty() }
        assertEquals(listOf(prompt.id.toString()), data.favoritesRepository.getFavorites().first().map { it.itemId })
        assertEquals(listOf("favoriteAdded"), data.analytics.events)

        // The list shows it as a favourite (a new view model reads the stored favourites).
        val shown = PromptsTabViewModel(SavedStateHandle(), data.promptChatRepository, data.favoritesRepository, data.analytics)
        awaitUntil { shown.state.value.isNotEmpty() }
        val favourite = shown.state.value[1] as PromptListItem.PromptItem
        assertTrue(favourite.isFavorite)
        // The list diff sends only the favourite payload for this row.
        assertEquals("IN_FAVORITE", prompts.PromptDiffCallback.favoriteChangePayload(prompt, favourite))
        shown.onPromptItemFavoriteClicked(favourite, favourite.id.toString())
        awaitUntil { runBlocking { data.favoritesRepository.getFavorites().first() }.isEmpty() }
    }
}
