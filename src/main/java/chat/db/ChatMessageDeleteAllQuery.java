/*
 * Supplies Room with a reusable SQL statement that removes every ChatMessageDb row; callers
 * acquire and release it through SharedSQLiteStatement.
 */
package chat.db;

import androidx.room.SharedSQLiteStatement;
import db.entities.ChatMessageDb;

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.core.db.ChatDatabase;

public final class ChatMessageDeleteAllQuery extends SharedSQLiteStatement {
    public ChatMessageDeleteAllQuery(ChatDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // There is no placeholder, so nothing is bound before the statement runs.
        return "DELETE FROM ChatMessageDb";
    }
}
