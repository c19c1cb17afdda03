/*
 * Declares the Room database over five entity tables at schema version 4, with one DAO accessor
 * per table group; ChatDatabase_Impl supplies the concrete tables and DAO instances.
 */
package chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.core.db

import androidx.room.Database
import androidx.room.RoomDatabase
import chat.db.ChatHistoryDao
import chat.db.ChatMessageDao
import chat.db.FavoriteDao
import chat.db.PromptChatMessageDao
import chat.db.ReminderDao
import db.entities.ChatHistoryDb
import db.entities.ChatMessageDb
import db.entities.FavoriteDb
import db.entities.PromptChatMessageDb
import db.entities.ReminderDb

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
abstract class ChatDatabase:RoomDatabase(){

    abstract fun getChatMessageDao() : ChatMessageDao
    abstract fun promptChatMessageDao() : PromptChatMessageDao
    abstract fun getChatHistoryDao() : ChatHistoryDao

    abstract fun favoriteDao() : FavoriteDao
    abstract fun reminderDao() : ReminderDao


}
