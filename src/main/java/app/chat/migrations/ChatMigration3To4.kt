/*
 * Room migration from schema 3 to 4 that adds the FavoriteDb and ReminderDb tables and rebuilds
 * ChatMessageDb through a copy table: create it, fill it from the old rows, drop the old table,
 * then rename the copy.
 */
package app.chat.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class ChatMigration3To4 : Migration(3, 4) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL(
            """CREATE TABLE IF NOT EXISTS `FavoriteDb` (
    `id` TEXT PRIMARY KEY NOT NULL,
    `type` TEXT NOT NULL,
    `addedAt` INTEGER NOT NULL
)
        """.trimIndent()
        )
        // Rebuild ChatMessageDb, replacing the isAnswer flag with a text type column
        database.execSQL(
            """CREATE TABLE IF NOT EXISTS `ChatMessageDb_copy` (
    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    `text` TEXT NOT NULL,
    `type` TEXT NOT NULL,
    `isCompleted` INTEGER NOT NULL,
    `timeStamp` INTEGER NOT NULL,
    `chatHistoryId` INTEGER NOT NULL DEFAULT 0
)
        """.trimIndent()
        )
        // Ids carry over unchanged; an isAnswer of 0 becomes user_message and any other value
        // becomes ai_answer.
        database.execSQL(
            """INSERT INTO `ChatMessageDb_copy` (id, text, type, isCompleted, timeStamp, chatHistoryId)
SELECT 
    id, 
    text, 
    CASE WHEN isAnswer == 0 THEN "user_message" ELSE "ai_answer" END AS 'type', 
    isCompleted, 
    timeStamp,
    chatHistoryId
FROM `ChatMessageDb`""".trimIndent()
        )
        // The old table must be dropped before the copy can take its name.
        database.execSQL("DROP TABLE IF EXISTS `ChatMessageDb`")
        database.execSQL("ALTER TABLE `ChatMessageDb_copy` RENAME TO 'ChatMessageDb'")

        // Only promptCategoryId may be null in reminder rows.
        database.execSQL(
            """CREATE TABLE IF NOT EXISTS `ReminderDb` (
    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    `promptCategoryId` INTEGER,
    `chatHistoryId` INTEGER NOT NULL,
    `messageId` INTEGER NOT NULL,
    `remindTime` INTEGER NOT NULL
)"""
        )
    }
}
