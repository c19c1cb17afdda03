/*
 * Checks the Favourites screen, reached through MainScreenTest's app start and a click on the main
 * screen's Favourites button. Tests write favourites straight into the Koin FavoritesRepository
 * with chosen addedAt values and wait for the list to reflect them. rows() flattens the adapter's
 * items into strings so a whole layout compares in one assertion. The screen covers the empty
 * state, newest-first order within sections, unfavourite with undo, and opening a favourite's
 * chat.
 */
package app.favorites.ui

import android.view.View
import androidx.core.os.BundleCompat
import app.repository.FavoritesRepository
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.chat.ChatArgs
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.favorites.FavoritesFragment
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.main.MainFragment
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import prompts.CategoryViewHolder
import ui.model.PromptListItem
import ui.prompts.MainScreenTest

/** The Favourites screen, opened by the main screen's Favourites button after the app's start. */
@RunWith(RobolectricTestRunner::class)
class FavoritesScreenTest : MainScreenTest() {
    /**
     * A getter, so the repository is resolved on each access rather than when the instance is
     * built.
     */
    private val favorites get() = koin<FavoritesRepository>()
    private lateinit var screen: FavoritesFragment

    /**
     * The fragment is kept only once favoriteItems has a value, so later reads of its adapter see
     * loaded data.
     */
    private fun openFavourites() {
        startOnMain()
        waitUntil { fragment<MainFragment>().binding.favoritesBtn.performClick() }
        waitUntil { activity.navController.currentDestination?.id == R.id.favoritesFragment }
        waitUntil { fragment<FavoritesFragment>().favoritesViewModel.favoriteItems.value != null }
        screen = fragment()
    }

    /**
     * Titles become "title", prompt items their id, and social items their id joined with the list
     * of prompt ids, for example "instagram" plus [201] gives "instagram[201]".
     */
    private fun rows() = screen.favoritesAdapter.currentList.map {
        when (it) {
            is PromptListItem.SectionTitle -> "title"
            is PromptListItem.PromptItem -> it.item.id.toString()
            is PromptListItem.PromptSocialItem -> it.item.id + it.item.prompts.map { p -> p.id }
        }
    }

    /**
     * Fails at once if the view is missing from the screen.
     */
    private fun view(id: Int): View = screen.requireView().findViewById<View>(id)!!

    @Test
    fun sectionsNewestFirstOrTheEmptyState() = runBlocking {
        openFavourites()
        waitUntil { view(R.id.emptyFavoritesText).visibility == View.VISIBLE }

        // addedAt values 100, 200 and 150: in the first section 302 comes before 101 because 200 >
        // 100, and 201 lands in the social section.
        favorites.addToFavorites("101", 100)
        favorites.addToFavorites("302", 200)
        favorites.addToFavorites("201", 150)
        waitUntil { rows() == listOf("title", "302", "101", "title", "instagram[201]") }
        assertEquals(View.GONE, view(R.id.emptyFavoritesText).visibility)
    }

    @Test
    fun unfavouriteThenUndoRestoresTheOrder() = runBlocking {
        favorites.addToFavorites("101", 100)
        favorites.addToFavorites("302", 200)
        openFavourites()
        waitUntil { rows() == listOf("title", "302", "101") }

        // Position 1 is the first item under the title, 302; its favourites button removes it and
        // shows the undo snackbar.
        screen.binding.recyclerView.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.favoritesBtn)!!.performClick()
        waitUntil { rows() == listOf("title", "101") && view(R.id.snacbarAction).isShown }
        view(R.id.snacbarAction).performClick()
        waitUntil { rows() == listOf("title", "302", "101") }
        // Undo brings back the original addedAt of 200, which is why the order returns unchanged.
        assertEquals(200L, favorites.getFavorites().first().single { it.itemId == "302" }.addedAt)
    }

    @Test
    fun tappingAFavouriteOpensItsChat() = runBlocking {
        favorites.addToFavorites("201", 100)
        openFavourites()
        waitUntil { rows() == listOf("title", "instagram[201]") }
        // Position 1 is the social group row; its inner list's first item is prompt 201.
        val social = screen.binding.recyclerView.findViewHolderForAdapterPosition(1) as CategoryViewHolder
        waitUntil { social.binding.promptsList.findViewHolderForAdapterPosition(0)!!.itemView.performClick() }
        waitUntil { activity.navController.currentDestination?.id == R.id.chatFragment }
        val args = activity.navController.currentBackStackEntry!!.arguments!!
        // The chat destination receives ChatArgs under "CHAT_ARGS" with the tapped prompt's id as
        // promptCategoryId.
        assertEquals(201, BundleCompat.getParcelable(args, "CHAT_ARGS", ChatArgs::class.java)!!.promptCategoryId)
    }
}
