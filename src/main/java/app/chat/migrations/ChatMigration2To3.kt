/*
 * Room migration from schema 2 to 3 that adds an isCompleted column to both message tables.
 */
package app.chat.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class ChatMigration2To3 : Migration(2, 3) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // The default of 1 marks every existing row as completed.
        database.execSQL("ALTER TABLE `ChatMessageDb` ADD COLUMN `isCompleted` INTEGER NOT NULL NULL DEFAULT 1")
        database.execSQL("ALTER TABLE `PromptChatMessageDb` ADD COLUMN `isCompleted` INTEGER NOT NULL NULL DEFAULT 1")
    }
}
