/*
 * Room update adapter that rewrites every column of the ChatMessageDb row whose id matches the
 * entity's id. bind fills six SET values and then the WHERE key.
 */
package chat.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.core.db.ChatDatabase;
import db.entities.ChatMessageDb;

public final class ChatMessageUpdateAdapter extends EntityDeletionOrUpdateAdapter {
	public ChatMessageUpdateAdapter(ChatMessageDaoImpl dao, ChatDatabase database) {
		super(database);
	}

	@Override public final String createQuery() {
		// OR ABORT fails the statement on a constraint conflict. An id that matches no row updates
		// nothing rather than inserting.
		return "UPDATE OR ABORT `ChatMessageDb` SET `id` = ?,`text` = ?,`type` = ?,`isCompleted` = ?,`timeStamp` = ?,`chatHistoryId` = ? WHERE `id` = ?";
	}

	@Override public final void bind(SupportSQLiteStatement statement, Object value) {
		ChatMessageDb entity = (ChatMessageDb) value;
		statement.bindLong(1, entity.id);
		statement.bindString(2, entity.text);
		statement.bindString(3, entity.type.code);
		statement.bindLong(4, entity.isCompleted ? 1 : 0);
		statement.bindLong(5, entity.timeStamp);
		statement.bindLong(6, entity.chatHistoryId);
		// The WHERE placeholder takes the same id as the first one, so the row keeps its key. An
		// entity with id 12 sets id = 12 where id = 12.
		statement.bindLong(7, entity.id);
	}
}
