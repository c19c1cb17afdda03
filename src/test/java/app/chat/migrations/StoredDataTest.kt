/*
 * Checks stored data in two ways. The first builds a version 1 database file by hand, then opens
 * it through the Koin-built ChatDatabase, which must migrate it to version 4 with empty tables and
 * the newer columns. The second round-trips every stored enum code through its lookup and mapper
 * and requires the same entry back. The social prompt catalogue's sections must match SocialType
 * one to one. Koin starts when each test instance is built and stops after each test, so every
 * test gets a fresh container.
 */
package app.chat.migrations

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import app.di2.CoreModuleInit
import app.lookup.MessageKindLookup
import app.lookup.PromptMessageTypeLookup
import app.mapper.toDomain
import app.mapper.toEntity
import app.model.ChatMessage
import app.model.ItemType
import app.model.MessageType
import app.model.PromptChatMessage
import app.model.PromptGroup
import app.model.SocialType
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.core.db.ChatDatabase
import converter.FavoriteTypeConverter
import db.entities.FavoriteType
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import mapping.toChatMessageDb
import mapping.toChatMessageUi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import prompt.datasource.local.PromptChatLocalDataSourceImpl

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StoredDataTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * startKoin fails if a container is already running, which is why stop() tears it down after
     * every test.
     */
    private val koin = startKoin { androidContext(app); modules(module(moduleDeclaration = CoreModuleInit)) }.koin

    @After
    fun stop() = stopKoin()

    /**
     * COUNT(*) yields a single row with one column; use closes the cursor afterwards.
     */
    private fun SupportSQLiteDatabase.count(table: String) = query("SELECT COUNT(*) FROM `$table`").use { it.moveToFirst(); it.getInt(0) }

    @Test
    fun version1DatabaseWithRowsOpensAtVersion4() {
        // Named ChatDatabase so the database obtained from Koin below opens and migrates this same
        // file.
        val config = SupportSQLiteOpenHelper.Configuration.builder(app).name("ChatDatabase")
            .callback(object : SupportSQLiteOpenHelper.Callback(1) {
                override fun onCreate(db: SupportSQLiteDatabase) {
                    db.execSQL("CREATE TABLE `ChatMessageDb` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `text` TEXT NOT NULL, `isAnswer` INTEGER NOT NULL, `timeStamp` INTEGER NOT NULL)")
                    db.execSQL("CREATE TABLE `PromptChatMessageDb` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `promptCategoryId` INTEGER NOT NULL, `text` TEXT NOT NULL, `type` TEXT NOT NULL, `timeStamp` INTEGER NOT NULL)")
                    db.execSQL("INSERT INTO `ChatMessageDb` (`text`, `isAnswer`, `timeStamp`) VALUES ('hi', 0, 1), ('hello', 1, 2)")
                    db.execSQL("INSERT INTO `PromptChatMessageDb` (`promptCategoryId`, `text`, `type`, `timeStamp`) VALUES (101, 'q', 'prompt_question', 1)")
                }

                // Empty because this helper only ever creates the file at version 1.
                override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
            }).build()
        // Reading writableDatabase runs onCreate; closing releases the file before Room opens it.
        FrameworkSQLiteOpenHelperFactory().create(config).apply { writableDatabase; close() }

        // The app's own Room set-up runs 1→2→3→4 and checks the result against the version 4 schema;
        // 1→2 drops the old messages.
        val db = koin.get<ChatDatabase>().openHelper.writableDatabase
        assertEquals(4, db.version)
        // The prompt row written at version 1 is gone too. ChatHistoryDb, FavoriteDb and
        // ReminderDb must exist, or COUNT on them would throw.
        assertEquals(listOf(0, 0, 0, 0, 0), listOf("ChatMessageDb", "PromptChatMessageDb", "ChatHistoryDb", "FavoriteDb", "ReminderDb").map { db.count(it) })
        // Uses the version 4 columns type and isCompleted and omits chatHistoryId, which the next
        // query shows defaults to 0.
        db.execSQL("INSERT INTO `ChatMessageDb` (`text`, `type`, `isCompleted`, `timeStamp`) VALUES ('new', 'user_message', 1, 3)")
        db.query("SELECT `chatHistoryId` FROM `ChatMessageDb`").use { it.moveToFirst(); assertEquals(0, it.getInt(0)) }
    }

    @Test
    fun storedCodesReadBackAsTheSameEntries() = runBlocking {
        // Each ItemType goes entity, stored code, lookup, UI model; for example a user-message
        // row's code must look up to the same entry it came from.
        for (type in ItemType.entries) {
            val row = ChatMessage(text = "", type = type, chatHistoryId = 1).toChatMessageDb()
            assertEquals(type, row.copy(type = MessageKindLookup.findByValue(row.type.code)).toChatMessageUi().type)
        }
        // The same round trip for prompt messages through PromptMessageTypeLookup and the domain
        // mapper.
        for (type in MessageType.entries) {
            val row = PromptChatMessage(text = "", promptCategoryId = 1, type = type, chatHistoryId = 1).toEntity()
            assertEquals(type, row.copy(type = PromptMessageTypeLookup.findByValue(row.type.code)).toDomain().type)
        }
        for (type in FavoriteType.entries) assertEquals(type, FavoriteTypeConverter.findByValue(type.code))
        // The social catalogue's section ids are SocialType's stored codes.
        val social = PromptChatLocalDataSourceImpl(app, Json, koin.get()).getPrompts().filterIsInstance<PromptGroup.Social>().single()
        assertEquals(SocialType.entries, social.prompts.map { it.socialType })
    }
}
