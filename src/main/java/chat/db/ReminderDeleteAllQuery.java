/*
 * Provides a shared, reusable statement that empties ReminderDb; ReminderDeleteAllCallable
 * acquires it, runs it inside a transaction and then releases it.
 */
package chat.db;

import androidx.room.SharedSQLiteStatement;
import db.entities.ReminderDb;

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.core.db.ChatDatabase;

public final class ReminderDeleteAllQuery extends SharedSQLiteStatement {
    public ReminderDeleteAllQuery(ChatDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM ReminderDb";
    }
}
