/*
 * Provides a shared, reusable statement that deletes one ReminderDb row by id;
 * ReminderDaoImpl.deleteReminderById binds the id and runs it inside a transaction.
 */
package chat.db;

import androidx.room.SharedSQLiteStatement;
import db.entities.ReminderDb;

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.core.db.ChatDatabase;

public final class ReminderDeleteByIdQuery extends SharedSQLiteStatement {
    public ReminderDeleteByIdQuery(ChatDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM ReminderDb WHERE id = ?";
    }
}
