package chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.core.db

import androidx.room.Database
import androidx.room.RoomDatabase
import chat.db.ChatHistoryDao
import chat.db.ChatMessageDao
import chat.db.FavoriteDao
import chat.db.PromptChatMessageDao
import chat.db.ReminderDao
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.core.db.model.ChatHistoryDb
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.core.db.model.ChatMessageDb
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.core.db.model.FavoriteDb
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.core.db.model.PromptChatMessageDb
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.core.db.model.ReminderDb

/**
 * Raising this version also means changing the version number passed to the open helper delegate
 * in ChatDatabase_Impl and supplying a migration path, because no auto-migrations are declared.
 */
@Database(
    entities = [
        ChatMessageDb::class,
        PromptChatMessageDb::class,
        ChatHistoryDb::class,
        FavoriteDb::class,
        ReminderDb::class

    ],

    version = 4,

    )
/**
 * Each abstract getter hands back one DAO instance per database object, created lazily on first
 * call.
 */
abstract class ChatDatabase:RoomDatabase(){

    abstract fun getChatMessageDao() : ChatMessageDao
    abstract fun getPromptChatMessageDao() : PromptChatMessageDao
    abstract fun getChatHistoryDao() : ChatHistoryDao

    abstract fun getFavoriteDao() : FavoriteDao
    abstract fun getReminderDao() : ReminderDao


}
