/*
 * Provides a shared, reusable statement that removes every ReminderDb row with a given
 * chatHistoryId, which ReminderDeleteByHistoryCallable binds to placeholder 1.
 */
package chat.db;

import androidx.room.SharedSQLiteStatement;
import db.entities.ReminderDb;

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.core.db.ChatDatabase;

public final class ReminderDeleteByHistoryQuery extends SharedSQLiteStatement {
    public ReminderDeleteByHistoryQuery(ChatDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM ReminderDb WHERE chatHistoryId = ?";
    }
}
