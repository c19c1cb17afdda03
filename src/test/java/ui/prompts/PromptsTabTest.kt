/*
 * Runs the Prompts tab as the main screen shows it after a later launch. Each test starts
 * MainActivity, waits until the tab's adapter has rows, and then works through its chip group and
 * RecyclerView rows. Row views come from the view holder at a position, which can be missing
 * before layout, so most calls to row() sit inside waitUntil. The checks cover the chip index kept
 * in saved state, navigation to chat, and favorites stored through the Koin repository.
 */
package ui.prompts

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import androidx.core.os.BundleCompat
import app.fragment.toText
import app.prompt.ui.PromptListItem
import app.repository.FavoritesRepository
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.chat.ChatArgs
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.main.tab.prompts.PromptsTabFragment
import com.google.android.material.chip.Chip
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Prompts tab of the main screen, from the app's start. */
@RunWith(RobolectricTestRunner::class)
class PromptsTabTest : MainScreenTest() {
    private lateinit var tab: PromptsTabFragment
    /**
     * Reads the adapter's last committed list, which can trail a just-submitted one.
     */
    private val rows get() = tab.promptsAdapter.currentList
    private fun prompt(position: Int) = rows[position] as PromptListItem.PromptItem
    /**
     * The !! fails while the holder isn't laid out; inside waitUntil that counts as not yet.
     */
    private fun row(position: Int, id: Int): View =
        tab.binding.recyclerView.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(id)!!

    @Before
    fun openPromptsTab() {
        startOnMain()
        // The fragment is looked up again on each poll because it may not exist yet; the exception
        // single() throws meanwhile counts as not met.
        waitUntil { fragment<PromptsTabFragment>().promptsAdapter.itemCount > 0 }
        tab = fragment()
    }

    @Test
    fun promptsAreListedBySection() {
        val chips = tab.binding.chipGroup
        assertEquals(10, chips.childCount)
        // Ten chips, with only the first checked at start; that section's prompts are expected to
        // have ids 101 to 199.
        assertEquals(listOf(0), (0 until 10).filter { (chips.getChildAt(it) as Chip).isChecked })
        assertTrue(rows.all { it is PromptListItem.PromptItem && it.id in 101..199 })
        waitUntil { (row(0, R.id.promptTitle) as TextView).text == prompt(0).title.toText(activity) }
    }

    @Test
    fun pickingAChipStoresTheSectionAndChangesTheList() {
        (tab.binding.chipGroup.getChildAt(1) as Chip).performClick()
        waitUntil { rows.firstOrNull() is PromptListItem.SocialItem }
        // Picking chip 1 stores index 1 under "SELECTED_PROMPT_INDEX"; that section's list starts
        // with a SocialItem and has 5 rows.
        assertEquals(1, tab.viewModel.savedState.get<Int>("SELECTED_PROMPT_INDEX"))
        assertEquals(5, rows.size)
    }

    @Test
    fun tappingAPromptOpensItsChat() {
        val id = prompt(0).id
        // performClick is true only when a listener handled the click, so this repeats until the
        // row is bound.
        waitUntil { row(0, R.id.promptCard).performClick() }
        waitUntil { activity.navController.currentDestination?.id == R.id.chatFragment }
        val args = activity.navController.currentBackStackEntry!!.arguments!!
        assertEquals(id, BundleCompat.getParcelable(args, "CHAT_ARGS", ChatArgs::class.java)!!.promptCategoryId)
    }

    @Test
    fun favouritingAPromptFromTheList() {
        val id = prompt(1).id
        waitUntil { row(1, R.id.favoritesBtn).performClick() }
        waitUntil { prompt(1).isFavorite && (row(1, R.id.favoritesBtn) as Checkable).isChecked }
        // Favorites hold exactly this prompt, with itemId compared as the id's string form.
        assertEquals(listOf("$id"), runBlocking { koin<FavoritesRepository>().getFavorites().first() }.map { it.itemId })
        // A second click is expected to clear the favorite again.
        row(1, R.id.favoritesBtn).performClick()
        waitUntil { !prompt(1).isFavorite }
    }
}
