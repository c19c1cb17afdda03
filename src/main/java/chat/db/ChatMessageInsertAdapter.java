/*
 * Room insertion adapter for ChatMessageDb rows. createQuery supplies the SQL and bind fills its
 * six placeholders from one entity, in column order.
 */
package chat.db;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.core.db.ChatDatabase;
import db.entities.ChatMessageDb;

public final class ChatMessageInsertAdapter extends EntityInsertionAdapter {
	public ChatMessageInsertAdapter(ChatMessageDaoImpl dao, ChatDatabase database) {
		super(database);
	}

	@Override public final String createQuery() {
		// nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a fresh rowid. An entity with
		// id 0 gets a new id, while id 7 is written as 7. OR ABORT fails the statement on any
		// constraint conflict.
		return "INSERT OR ABORT INTO `ChatMessageDb` (`id`,`text`,`type`,`isCompleted`,`timeStamp`,`chatHistoryId`) VALUES (nullif(?, 0),?,?,?,?,?)";
	}

	@Override public final void bind(SupportSQLiteStatement statement, Object value) {
		ChatMessageDb entity = (ChatMessageDb) value;
		statement.bindLong(1, entity.id);
		statement.bindString(2, entity.text);
		// The enum is stored as its code string, not its ordinal.
		statement.bindString(3, entity.type.code);
		// SQLite has no boolean type, so the flag is stored as 1 or 0.
		statement.bindLong(4, entity.isCompleted ? 1 : 0);
		statement.bindLong(5, entity.timeStamp);
		statement.bindLong(6, entity.chatHistoryId);
	}
}
