/*
 * Binds ChatHistoryDb entities into Room's insert statement for the ChatHistoryDb table, writing
 * the id and an optional promptCategoryId.
 */
package chat.db;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.core.db.ChatDatabase;
import db.entities.ChatHistoryDb;

public final class ChatHistoryInsertAdapter extends EntityInsertionAdapter {
	public ChatHistoryInsertAdapter(ChatDatabase database) {
		super(database);
	}

	@Override public final String createQuery() {
		// nullif(?, 0) turns an id of 0 into NULL, so an entity with id 0 is inserted with a NULL
		// id. OR ABORT makes a constraint conflict fail the insert.
		return "INSERT OR ABORT INTO `ChatHistoryDb` (`id`,`promptCategoryId`) VALUES (nullif(?, 0),?)";
	}

	@Override public final void bind(SupportSQLiteStatement statement, Object value) {
		ChatHistoryDb entity = (ChatHistoryDb) value;
		statement.bindLong(1, entity.id);
		Integer promptCategoryId = entity.promptCategoryId;
		// A null promptCategoryId is bound as SQL NULL; unboxing it would throw.
		if (promptCategoryId == null) {
			statement.bindNull(2);
		} else {
			statement.bindLong(2, promptCategoryId.intValue());
		}
	}
}
