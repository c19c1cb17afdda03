/*
 * Serves prompt chat messages from a DAO and a catalogue of prompt groups parsed from bundled JSON
 * assets. Message reads, writes and deletes go straight to the DAO, mapping entities to domain
 * models and back, and the two flows remap every list they emit. The catalogue is loaded lazily by
 * the first getPrompts call, under a mutex and on the IO dispatcher, into an in-memory list plus a
 * category-id map. getPromptCategory reads that map only after calling getPrompts, so the map is
 * filled before the lookup.
 */
package prompt.datasource.local

import android.content.Context
import app.mapper.toDomain
import app.mapper.toEntity
import app.model.PromptCategory
import app.model.PromptChatMessage
import app.model.PromptGroup
import app.model.PromptSocialCategory
import app.model.SocialType
import app.prompt.model.PromptSectionJson
import app.prompt.model.PromptSocialSectionJson
import chat.db.PromptChatMessageDao
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.core.db.ChatDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json

class PromptChatLocalDataSourceImpl(
    private val context: Context,
    private val json: Json,
    db: ChatDatabase
) : PromptChatLocalDataSource {

    /**
     * The DAO is fetched once at construction and shared by every message method.
     */
    private val promptDao: PromptChatMessageDao = db.promptChatMessageDao()

    /**
     * An empty list means "not loaded yet". After a successful load it holds the ten groups from
     * loadAllPrompts, in asset order.
     */
    private val promptSections = ArrayList<PromptGroup>()

    /**
     * Maps categoryId to its category across all groups. If two groups share an id, the group
     * loaded later wins, because putAll overwrites existing keys.
     */
    private val categoryCache = HashMap<Int, PromptCategory>()

    // One caller at a time checks and fills the two caches above.
    private val cacheLock = Mutex()

    override suspend fun getMessage(id: Int): PromptChatMessage? {
        return promptDao.getPromptMessageById(id)?.toDomain()
    }

    /**
     * Returns null when no loaded category has this id.
     */
    override suspend fun getPromptCategory(id: Int): PromptCategory? {
        getPrompts()
        return categoryCache[id]
    }

    override fun getMessagesFlow(
        categoryId: Int,
        historyId: Int
    ): Flow<List<PromptChatMessage>> =
        promptDao.observePromptMessagesByChatAndCategory(categoryId, historyId)
            .map { list -> list.map { it.toDomain() } }

    /**
     * If loading throws (missing asset, bad JSON or unknown social type), both caches are left
     * untouched, because they are cleared only after loadAllPrompts returns. The next call then
     * retries the load.
     */
    override suspend fun getPrompts(): List<PromptGroup> {
        return cacheLock.withLock { if (promptSections.isEmpty()) {
            // Sections are loaded once from the assets; the category cache is rebuilt alongside them
            withContext(Dispatchers.IO) {
                val loadedSections = loadAllPrompts()
                promptSections.clear()
                promptSections.addAll(loadedSections)

                categoryCache.clear()
                for (section in loadedSections) {
                    when (section) {
                        is PromptGroup.Regular -> {
                            // If categoryIds repeat within one group, associateBy keeps the last
                            // category.
                            val map = section.prompts.associateBy { it.categoryId }
                            categoryCache.putAll(map)
                        }

                        is PromptGroup.Social -> {
                            // Social groups nest categories under each platform. Flattening them
                            // lets their prompts be found by categoryId, the same way as regular
                            // prompts.
                            val map = section.prompts
                                .flatMap { category -> category.prompts }
                                .associateBy { it.categoryId }
                            categoryCache.putAll(map)
                        }
                    }
                }
                // The fresh load returns the new list. The cached branch returns the
                // promptSections field itself, not a copy.
                loadedSections
            }
        } else {
            promptSections
        } }
    }

    override fun getAllMessagesFlow(): Flow<List<PromptChatMessage>> =
        promptDao.observeAllPromptMessages()
            .map { list -> list.map { it.toDomain() } }

    override suspend fun getMessages(
        categoryId: Int,
        historyId: Int
    ): List<PromptChatMessage> {
        return promptDao.getPromptMessagesByChatAndCategory(categoryId, historyId)
            .map { it.toDomain() }
    }

    /**
     * The DAO returns the new row id as a Long, which is narrowed to Int here.
     */
    override suspend fun saveMessage(message: PromptChatMessage): Int {
        return promptDao.insertPromptMessage(message.toEntity()).toInt()
    }

    override suspend fun removeMessages(categoryId: Int, historyId: Int) {
        promptDao.deleteByChatAndCategory(categoryId, historyId)
    }

    override suspend fun deleteMessage(id: Int) {
        promptDao.deletePromptMessageById(id)
    }

    override suspend fun updateMessage(message: PromptChatMessage) {
        promptDao.updatePromptMessage(message.toEntity())
    }

    override suspend fun deleteAllMessages() {
        promptDao.deleteAllPromptMessages()
    }

    /**
     * The order of this list sets the group order seen by callers. The social group is second.
     */
    private suspend fun loadAllPrompts(): List<PromptGroup> {
        return listOf(
            loadPromptsFromAssets("prompts/prompts_learning.json"),
            loadSocialPrompts("prompts/prompts_social_media.json"),
            loadPromptsFromAssets("prompts/prompts_chatting.json"),
            loadPromptsFromAssets("prompts/prompts_joy.json"),
            loadPromptsFromAssets("prompts/prompts_business.json"),
            loadPromptsFromAssets("prompts/prompts_career.json"),
            loadPromptsFromAssets("prompts/prompts_wellness.json"),
            loadPromptsFromAssets("prompts/prompts_tech.json"),
            loadPromptsFromAssets("prompts/prompts_sales.json"),
            loadPromptsFromAssets("prompts/prompts_software.json")
        )
    }

    private suspend fun loadPromptsFromAssets(fileName: String): PromptGroup.Regular {
        // use closes the reader even if readText throws.
        val jsonString = context.assets.open(fileName).bufferedReader().use { it.readText() }
        val section = json.decodeFromString(PromptSectionJson.serializer(), jsonString)
        val categories = section.prompts.map { categoryJson ->
            categoryJson.toDomain(socialType = null)
        }
        return PromptGroup.Regular(
            name = section.name,
            id = section.id,
            prompts = categories
        )
    }

    private suspend fun loadSocialPrompts(fileName: String): PromptGroup.Social {
        val jsonString = context.assets.open(fileName).bufferedReader().use { it.readText() }
        val section = json.decodeFromString(PromptSocialSectionJson.serializer(), jsonString)
        val categories = section.prompts.map { categoryJson ->
            val socialType = SocialType.entries.find { it.id == categoryJson.id }
                ?: error("Unknown social type id=${categoryJson.id}")

            val prompts = categoryJson.prompts.map { promptJson ->
                promptJson.toDomain(socialType)
            }
            PromptSocialCategory(
                id = categoryJson.id,
                name = categoryJson.name,
                socialType = socialType,
                prompts = ArrayList(prompts)
            )
        }
        return PromptGroup.Social(
            name = section.name,
            id = section.id,
            prompts = categories
        )
    }
}
