/*
 * Provides a shared, reusable statement that deletes all ChatMessageDb rows belonging to one chat
 * history.
 */
package chat.db;

import androidx.room.SharedSQLiteStatement;
import db.entities.ChatMessageDb;

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.core.db.ChatDatabase;

public final class ChatMessageDeleteByHistoryQuery extends SharedSQLiteStatement {
    public ChatMessageDeleteByHistoryQuery(ChatDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // Placeholder 1 takes the chatHistoryId and must be bound before each run.
        return "DELETE FROM ChatMessageDb WHERE chatHistoryId = ?";
    }
}
