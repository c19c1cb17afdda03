/*
 * Maps every row of a bound Room query to a PromptChatMessageDb for
 * observePromptMessagesByChatAndCategory. createFlow may call it repeatedly as PromptChatMessageDb
 * changes. Each call therefore opens and closes its own cursor but keeps the query, which is
 * released only when this object is finalized.
 */
package chat.db;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;

import android.database.Cursor;

import db.entities.PromptChatMessageDb;
import db.entities.PromptMessageType;
import app.lookup.PromptMessageTypeLookup;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class PromptMessagesByChatFlowQuery implements Callable<List<PromptChatMessageDb>> {
	public final RoomSQLiteQuery statement;
	public final PromptChatMessageDaoImpl dao;

	public PromptMessagesByChatFlowQuery(PromptChatMessageDaoImpl promptChatMessageDaoImpl, RoomSQLiteQuery query) {
		this.dao = promptChatMessageDaoImpl;
		this.statement = query;
	}

	@Override
	public List<PromptChatMessageDb> call() throws Exception {
		Cursor cursor = DBUtil.query(this.dao.database, this.statement, false, null);
		try {
			// Column indexes are resolved by name on every run; a missing column throws before
			// rows are mapped.
			int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
			int promptCategoryIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "promptCategoryId");
			int textColumn = CursorUtil.getColumnIndexOrThrow(cursor, "text");
			int typeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "type");
			int isCompletedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isCompleted");
			int timeStampColumn = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
			int chatHistoryIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "chatHistoryId");
			// Presized to the current row count; an empty table or no match emits an empty list.
			ArrayList<PromptChatMessageDb> arrayList = new ArrayList<>(cursor.getCount());
			while (cursor.moveToNext()) {
				int id = cursor.getInt(idColumn);
				int promptCategoryId = cursor.getInt(promptCategoryIdColumn);
				String text = cursor.isNull(textColumn) ? null : cursor.getString(textColumn);
				// SQL NULL in text or type is kept as Java null and passed to the lookup as such.
				String typeValue = cursor.isNull(typeColumn) ? null : cursor.getString(typeColumn);
				PromptMessageType promptMessageType = PromptMessageTypeLookup.findByValue(typeValue);
				// Stored integers become booleans here: 0 is false, and 1 or any other nonzero
				// value is true.
				arrayList.add(new PromptChatMessageDb(id, promptCategoryId, text, promptMessageType, cursor.getInt(isCompletedColumn) != 0, cursor.getLong(timeStampColumn), cursor.getInt(chatHistoryIdColumn)));
			}
			return arrayList;
		} finally {
			// Only the cursor is closed, leaving the query ready for the next emission.
			cursor.close();
		}
	}

	@Override
	public void finalize() {
		// Hands the query back to Room once the flow no longer holds this callable.
		this.statement.release();
	}
}
