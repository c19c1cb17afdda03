/*
 * Room insertion adapter for FavoriteDb rows: three placeholders are bound in column order from
 * one entity.
 */
package chat.db;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.core.db.ChatDatabase;
import db.entities.FavoriteDb;

public final class FavoriteInsertAdapter extends EntityInsertionAdapter {
	public FavoriteInsertAdapter(FavoriteDaoImpl dao, ChatDatabase database) {
		super(database);
	}

	@Override public final String createQuery() {
		// OR REPLACE deletes a conflicting row and writes the new one, so adding the same favorite
		// again refreshes type and addedAt instead of failing.
		return "INSERT OR REPLACE INTO `FavoriteDb` (`id`,`type`,`addedAt`) VALUES (?,?,?)";
	}

	@Override public final void bind(SupportSQLiteStatement statement, Object value) {
		FavoriteDb entity = (FavoriteDb) value;
		// The id is a string bound as is; unlike the message adapters there is no nullif, so no id
		// is generated.
		statement.bindString(1, entity.id);
		statement.bindString(2, entity.type.code);
		statement.bindLong(3, entity.addedAt);
	}
}
