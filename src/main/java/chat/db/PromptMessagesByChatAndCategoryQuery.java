package chat.db;

import android.database.Cursor;

import db.entities.PromptChatMessageDb;
import db.entities.PromptMessageType;
import app.lookup.ThirdEnumLookupKt;
import room.RoomDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * One-shot query for one chat and category, ordered by id.
 */
public final class PromptMessagesByChatAndCategoryQuery implements Callable<List<PromptChatMessageDb>> {
	public final s1.x_2 statement;
	public final PromptChatMessageDaoImpl dao;

	public PromptMessagesByChatAndCategoryQuery(PromptChatMessageDaoImpl promptChatMessageDaoImpl, s1.x_2 query) {
		this.dao = promptChatMessageDaoImpl;
		this.statement = query;
	}

	@Override
	public List<PromptChatMessageDb> call() throws Exception {
		RoomDatabase database = this.dao.database;
		s1.x_2 query = this.statement;
		Cursor cursor = u1.b_2.b(database, query);
		try {
			// Column indexes are resolved by name, independent of table column order.
			int idColumn = u1.a_2.a(cursor, "id");
			int promptCategoryIdColumn = u1.a_2.a(cursor, "promptCategoryId");
			int textColumn = u1.a_2.a(cursor, "text");
			int typeColumn = u1.a_2.a(cursor, "type");
			int isCompletedColumn = u1.a_2.a(cursor, "isCompleted");
			int timeStampColumn = u1.a_2.a(cursor, "timeStamp");
			int chatHistoryIdColumn = u1.a_2.a(cursor, "chatHistoryId");
			ArrayList<PromptChatMessageDb> arrayList = new ArrayList<>(cursor.getCount());
			while (cursor.moveToNext()) {
				int id = cursor.getInt(idColumn);
				int promptCategoryId = cursor.getInt(promptCategoryIdColumn);
				String text = cursor.isNull(textColumn) ? null : cursor.getString(textColumn);
				// text and type may be NULL. type is mapped through findByValue even when null.
				String typeValue = cursor.isNull(typeColumn) ? null : cursor.getString(typeColumn);
				this.dao.converters.getClass();
				PromptMessageType promptMessageType = ThirdEnumLookupKt.findByValue(typeValue);
				arrayList.add(new PromptChatMessageDb(id, promptCategoryId, text, promptMessageType, cursor.getInt(isCompletedColumn) != 0, cursor.getLong(timeStampColumn), cursor.getInt(chatHistoryIdColumn)));
			}
			return arrayList;
		} finally {
			cursor.close();
			// The query is released after its single run, so this callable must not be called
			// twice.
			query.release();
		}
	}
}
