package app.favorites.ui

import app.chat.state.FavoriteState
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ui.model.PromptListItem
import ui.prompts.MainScreensData
import ui.prompts.awaitUntil

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FavoritesViewModelTest {
    private val data = MainScreensData()

    // A new view model reads the stored favourites once they are written.
    private fun favourites(): FavoritesViewModel =
        FavoritesViewModel(data.promptChatRepository, data.favoritesRepository).also { vm ->
            val stored = runBlocking { data.favoritesRepository.getFavorites().first() }.size
            awaitUntil {
                vm.favoritesMap.value.size == stored && vm.favoriteItems.value.let { it != null && (stored == 0 || it.isNotEmpty()) }
            }
        }

    private fun FavoritesViewModel.rows() = favoriteItems.value!!.map {
        when (it) {
            is PromptListItem.SectionTitle -> "title"
            is PromptListItem.PromptItem -> it.item.id.toString()
            is PromptListItem.PromptSocialItem -> it.item.id + it.item.prompts.map { p -> p.id }
        }
    }

    @Test
    fun emptyStateThenSectionsNewestFirst() = runBlocking {
        assertEquals(emptyList<String>(), favourites().rows())

        data.favoritesRepository.addToFavorites("101", 100)
        data.favoritesRepository.addToFavorites("302", 200)
        data.favoritesRepository.addToFavorites("201", 150)
        assertEquals(listOf("title", "302", "101", "title", "instagram[201]"), favourites().rows())
    }

    @Test
    fun removeAndUndoRestoresTheOrder() = runBlocking {
        data.favoritesRepository.addToFavorites("101", 100)
        data.favoritesRepository.addToFavorites("302", 200)
        val vm = favourites()
        assertEquals(listOf("title", "302", "101"), vm.rows())

        val newest = (vm.favoriteItems.value!![1] as PromptListItem.PromptItem).item
        val addedAt = vm.favoritesMap.value.getValue("302").addedAt
        PromptFavoriteToggleAction(newest, vm, "302")()
        assertEquals(listOf("title", "101"), favourites().rows())

        UndoFavoriteClickAction(vm, "302", FavoriteState.Show(isFavorite = false, favoriteId = "302", addedAt = addedAt))()
        assertEquals(listOf("title", "302", "101"), favourites().rows())
        assertEquals(200L, data.favoritesRepository.getFavorites().first().single { it.itemId == "302" }.addedAt)
    }
}
