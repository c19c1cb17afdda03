/*
 * Room update adapter that rewrites every column of the PromptChatMessageDb row matched by id,
 * binding seven SET values and then the WHERE key.
 */
package chat.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.core.db.ChatDatabase;
import db.entities.PromptChatMessageDb;

public final class PromptChatUpdateAdapter extends EntityDeletionOrUpdateAdapter {
	public PromptChatUpdateAdapter(PromptChatMessageDaoImpl dao, ChatDatabase database) {
		super(database);
	}

	@Override public final String createQuery() {
		return "UPDATE OR ABORT `PromptChatMessageDb` SET `id` = ?,`promptCategoryId` = ?,`text` = ?,`type` = ?,`isCompleted` = ?,`timeStamp` = ?,`chatHistoryId` = ? WHERE `id` = ?";
	}

	@Override public final void bind(SupportSQLiteStatement statement, Object value) {
		PromptChatMessageDb entity = (PromptChatMessageDb) value;
		statement.bindLong(1, entity.id);
		statement.bindLong(2, entity.promptCategoryId);
		statement.bindString(3, entity.text);
		statement.bindString(4, entity.type.code);
		statement.bindLong(5, entity.isCompleted ? 1 : 0);
		statement.bindLong(6, entity.timeStamp);
		statement.bindLong(7, entity.chatHistoryId);
		// The eighth placeholder is the WHERE key, bound to the same id as the first, so the row
		// keeps its id. An entity with id 5 updates the row where id = 5.
		statement.bindLong(8, entity.id);
	}
}
