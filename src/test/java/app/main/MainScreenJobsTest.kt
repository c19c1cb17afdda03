package app.main

import android.view.View
import app.domain.ChatHistoryRepository
import app.repository.ChatRepository
import app.repository.RemindersRepository
import app.tab.BottomNavTab
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.main.MainFragment
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.main.tab.history.HistoryTabFragment
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.main.tab.prompts.PromptsTabFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import ui.prompts.MainScreenTest

/** The main screen from the app's start: the collapsing title, its tabs, the settings badge, the input bar and the scan button. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainScreenJobsTest : MainScreenTest() {
    private val main get() = fragment<MainFragment>()
    private val screen get() = main.binding
    private fun settingsIcon() = shadowOf(screen.settingsBtn.icon).createdFromResId

    @Test
    fun titleTabsBadgeInputBarAndScanButton() {
        startOnMain()
        waitUntil { main.view != null }

        // Scrolling the prompts (the social section's full rows) collapses the title; at the top it is large again
        val prompts = fragment<PromptsTabFragment>()
        prompts.binding.chipGroup.getChildAt(1).performClick()
        waitUntil { prompts.binding.recyclerView.computeVerticalScrollRange() > prompts.binding.recyclerView.height + 200 }
        prompts.binding.recyclerView.scrollBy(0, 200)
        waitUntil { screen.title.scaleX == 1f }
        prompts.binding.recyclerView.scrollBy(0, -200)
        waitUntil { screen.title.scaleX > 1.3f }

        // The History tab is shown and kept as the choice
        activity.requireViewById<View>(R.id.historyTabFragment).performClick()
        waitUntil { fragment<HistoryTabFragment>().view != null }
        assertEquals(BottomNavTab.History, main.viewModel.selectedTab.value)

        // A reminder whose time has passed puts the badge on the settings icon
        assertEquals(R.drawable.ic_settings, settingsIcon())
        runBlocking {
            val chatId = koin<ChatHistoryRepository>().createNewChatHistory(null).chatHistoryId
            val message = koin<ChatRepository>().createEmptyResponseMessage(chatId)
            koin<RemindersRepository>().createReminder(message.messageId, null, chatId, System.currentTimeMillis() - 60_000)
        }
        waitUntil { settingsIcon() == R.drawable.ic_setting_with_reminder }

        // The scan button opens the photo source sheet
        screen.bottomPanel.actionButton.performClick()
        waitUntil { activity.navController.currentDestination?.id == R.id.photoSourceOptionsBottomSheetDialogFragment }
        activity.navController.popBackStack()

        // The input bar opens a new chat
        waitUntil { activity.navController.currentDestination?.id == R.id.mainFragment }
        screen.bottomPanel.messageInput.performClick()
        waitUntil { activity.navController.currentDestination?.id == R.id.chatFragment }
    }
}
