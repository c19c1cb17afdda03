/*
 * Builds the main-screen data layer for tests: an in-memory ChatDatabase, with the real
 * prompt-chat and favorites repositories over it. Its contents last only as long as this object.
 * RecordingAnalytics keeps each call as a short string in call order, so a test can compare the
 * whole list at once.
 */
package ui.prompts

import androidx.room.Room
import analytics.AnalyticsEvents
import app.chat.data.ChatMessagesRemoteDataSource
import app.model.ChatMessage
import app.repository.FavoritesRepositoryImpl
import app.repository.PromptChatRepositoryImpl
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.core.db.ChatDatabase
import favorites.data.FavoritesLocalDataSourceImpl
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.json.Json
import org.robolectric.RuntimeEnvironment
import prompt.datasource.local.PromptChatLocalDataSourceImpl

/** In-memory ChatDatabase with the real repositories and the prompt catalogue assets. */
class MainScreensData {
    val app = RuntimeEnvironment.getApplication()
    /**
     * Main-thread queries are allowed so tests can read the database directly from the test
     * thread.
     */
    val db: ChatDatabase = Room.inMemoryDatabaseBuilder(app, ChatDatabase::class.java).allowMainThreadQueries().build()
    val promptChatRepository = PromptChatRepositoryImpl(
        PromptChatLocalDataSourceImpl(app, Json, db),
        object : ChatMessagesRemoteDataSource {
            // Throws at once instead of returning a failed Result, so any path that sends a chat
            // message fails loudly.
            override suspend fun sendMessages(messages: List<ChatMessage>): Result<Flow<String>> =
                error("no chat server in this test")
        },
    )
    val favoritesRepository = FavoritesRepositoryImpl(FavoritesLocalDataSourceImpl(db))
    val analytics = RecordingAnalytics()
}

/** Records the main-screen events it is given. */
class RecordingAnalytics : AnalyticsEvents {
    /**
     * Entries look like "prompt:" + section + ":" + id; for example, prompt id 101 ends in ":101".
     */
    val events = mutableListOf<String>()
    override fun trackTabSelected(tab: AnalyticsEvents.TabType) { events += "tab:$tab" }
    override fun trackSectionTap(type: AnalyticsEvents.SectionType) { events += "section:$type" }
    override fun trackPromptClicked(sectionType: AnalyticsEvents.SectionType, promptId: Int) { events += "prompt:$sectionType:$promptId" }
    override fun onSettingsClicked() { events += "settings" }
    override fun trackChatOpened() { events += "chat" }
    override fun trackFavoriteAdded() { events += "favoriteAdded" }
    override fun trackFavoritesOpened() { events += "favorites" }
}
