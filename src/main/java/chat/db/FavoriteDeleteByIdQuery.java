/*
 * Provides a shared, reusable statement that deletes one FavoriteDb row; FavoriteDaoImpl binds the
 * id to placeholder 1 before each run.
 */
package chat.db;

import androidx.room.SharedSQLiteStatement;

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.core.db.ChatDatabase;

public final class FavoriteDeleteByIdQuery extends SharedSQLiteStatement {
    public FavoriteDeleteByIdQuery(ChatDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM FavoriteDb WHERE id = ?";
    }
}
