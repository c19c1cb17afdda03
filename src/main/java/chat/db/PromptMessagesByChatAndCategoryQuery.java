/*
 * Runs a bound Room query once and maps every row to a PromptChatMessageDb, resolving type strings
 * through PromptMessageTypeLookup. getPromptMessagesByChatAndCategory passes it to
 * CoroutinesRoom.execute for a single read. Unlike the flow callables, it therefore releases the
 * query in its own finally block right after reading.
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

public final class PromptMessagesByChatAndCategoryQuery implements Callable<List<PromptChatMessageDb>> {
	public final RoomSQLiteQuery statement;
	public final PromptChatMessageDaoImpl dao;

	public PromptMessagesByChatAndCategoryQuery(PromptChatMessageDaoImpl promptChatMessageDaoImpl, RoomSQLiteQuery query) {
		this.dao = promptChatMessageDaoImpl;
		this.statement = query;
	}

	@Override
	public List<PromptChatMessageDb> call() throws Exception {
		Cursor cursor = DBUtil.query(this.dao.database, this.statement, false, null);
		try {
			// Indexes are looked up by name once; a missing column throws before any row is read.
			int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
			int promptCategoryIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "promptCategoryId");
			int textColumn = CursorUtil.getColumnIndexOrThrow(cursor, "text");
			int typeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "type");
			int isCompletedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isCompleted");
			int timeStampColumn = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
			int chatHistoryIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "chatHistoryId");
			// Presized to the row count; no matching rows gives an empty list.
			ArrayList<PromptChatMessageDb> arrayList = new ArrayList<>(cursor.getCount());
			while (cursor.moveToNext()) {
				int id = cursor.getInt(idColumn);
				int promptCategoryId = cursor.getInt(promptCategoryIdColumn);
				// A NULL text or type column becomes Java null before the type lookup.
				String text = cursor.isNull(textColumn) ? null : cursor.getString(textColumn);
				String typeValue = cursor.isNull(typeColumn) ? null : cursor.getString(typeColumn);
				PromptMessageType promptMessageType = PromptMessageTypeLookup.findByValue(typeValue);
				// isCompleted is true for any nonzero stored integer, for example 1, and false for
				// 0.
				arrayList.add(new PromptChatMessageDb(id, promptCategoryId, text, promptMessageType, cursor.getInt(isCompletedColumn) != 0, cursor.getLong(timeStampColumn), cursor.getInt(chatHistoryIdColumn)));
			}
			return arrayList;
		} finally {
			cursor.close();
			// Released after the cursor closes, even on failure, because this callable is run a
			// single time.
			this.statement.release();
		}
	}
}
