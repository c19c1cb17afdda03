/*
 * Room migration from schema 1 to 2 that empties both message tables, adds a chatHistoryId column
 * to each and creates the ChatHistoryDb table.
 */
package app.chat.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class ChatMigration1To2(
) : Migration(1, 2) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Both tables are emptied before the new column is added, so no messages survive this
        // upgrade.
        database.execSQL("DELETE FROM `ChatMessageDb`")
        database.execSQL("DELETE FROM `PromptChatMessageDb`")

        database.execSQL("ALTER TABLE `ChatMessageDb` ADD COLUMN `chatHistoryId` INTEGER NOT NULL NULL DEFAULT 0")
        database.execSQL("ALTER TABLE `PromptChatMessageDb` ADD COLUMN `chatHistoryId` INTEGER NOT NULL NULL DEFAULT 0")

        database.execSQL(
            """CREATE TABLE IF NOT EXISTS `ChatHistoryDb` (
    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 
    `promptCategoryId` INTEGER
)
            """.trimIndent()
        )
    }
}
