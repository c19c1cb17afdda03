/*
 * Loads the prompt catalogue from the app's assets through the local data source with Json, then
 * runs a guided prompt chat in category 101. Each answer to a category question is stored, the
 * answers are combined into one prompt message, and that prompt is sent to a capturing remote
 * source. The test then checks the stored message types and that clearing removes every prompt
 * message.
 */
package app.repository

import androidx.room.Room
import app.chat.data.ChatMessagesRemoteDataSource
import app.model.ChatMessage
import app.model.MessageType
import app.model.PromptGroup
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.core.db.ChatDatabase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import prompt.datasource.local.PromptChatLocalDataSourceImpl

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PromptChatDataLayerTest {
    // The test class path takes test_config.properties from the installed android-libs jar (built in
    // /work/main, whose resource APK has no assets yet); run it once android-libs packs src/main/assets.
    @Test
    fun loadsCatalogueAndRunsGuidedChat() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val db = Room.inMemoryDatabaseBuilder(app, ChatDatabase::class.java).allowMainThreadQueries().build()
        var sent: List<ChatMessage> = emptyList()
        val remote = object : ChatMessagesRemoteDataSource {
            override suspend fun sendMessages(messages: List<ChatMessage>): Result<Flow<String>> {
                sent = messages
                return Result.success(flowOf("Done"))
            }
        }
        val repo = PromptChatRepositoryImpl(PromptChatLocalDataSourceImpl(app, Json, db), remote)

        val groups = repo.getPrompts()
        // These counts depend on the packaged catalogue: 10 groups, with a Social group of 5
        // prompts at index 1.
        assertEquals(10, groups.size)
        assertEquals(5, (groups[1] as PromptGroup.Social).prompts.size)
        val category = repo.getPromptCategory(101)

        repo.tryStartNewPromptChat(101, 7)
        repo.addUserMessage("gravity", 101, 7)
        // The remote source overwrites sent on each call, so the later assertion reflects only the
        // last send.
        repo.sendLastUserMessage(101, 7)
        repo.addUserMessage("children", 101, 7)
        // The combined prompt is built from the stored answers "gravity" and "children".
        repo.tryAddCombinedPromptMessage(101, 7)
        // The stream is nullable, so !! fails the test if the last send produced none.
        val stream = repo.sendLastUserMessage(101, 7).getOrThrow()!!
        assertEquals(listOf("Explain gravity in simple words for children."), sent.map { it.text })
        repo.updateMessageStream(stream, repo.createEmptyResponseMessage(101, 7))

        val types = repo.getMessagesFlow(101, 7).first().map { it.type }
        // One question message is stored for each question in the category, and the streamed
        // answer comes last.
        assertEquals(category.questions.size, types.count { it == MessageType.PROMPT_QUESTION })
        assertEquals(MessageType.AI_ANSWER, types.last())
        repo.clearChatHistory(101, 7)
        assertEquals(0, repo.getAllMessagesFlow().first().size)
    }
}
