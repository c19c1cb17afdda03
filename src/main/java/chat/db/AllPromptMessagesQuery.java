/*
 * Runs a bound Room query against the owning DAO's database and maps every cursor row into a
 * PromptChatMessageDb, resolving the stored type string through PromptMessageTypeLookup.
 * PromptChatMessageDaoImpl hands it to CoroutinesRoom.createFlow for observeAllPromptMessages, and
 * createFlow may call it again whenever the table changes. For that reason each call closes its
 * own cursor but keeps the query, which is released only in finalize.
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

public final class AllPromptMessagesQuery implements Callable<List<PromptChatMessageDb>> {
	public final RoomSQLiteQuery statement;
	public final PromptChatMessageDaoImpl dao;

	public AllPromptMessagesQuery(PromptChatMessageDaoImpl promptChatMessageDaoImpl, RoomSQLiteQuery query) {
		this.dao = promptChatMessageDaoImpl;
		this.statement = query;
	}

	@Override
	public List<PromptChatMessageDb> call() throws Exception {
		Cursor cursor = DBUtil.query(this.dao.database, this.statement, false, null);
		try {
			// Column indexes are resolved by name once, before the loop; a missing column throws
			// here rather than partway through the rows.
			int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
			int promptCategoryIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "promptCategoryId");
			int textColumn = CursorUtil.getColumnIndexOrThrow(cursor, "text");
			int typeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "type");
			int isCompletedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isCompleted");
			int timeStampColumn = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
			int chatHistoryIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "chatHistoryId");
			// The list is presized to the row count; an empty result yields an empty list, not
			// null.
			ArrayList<PromptChatMessageDb> arrayList = new ArrayList<>(cursor.getCount());
			while (cursor.moveToNext()) {
				int id = cursor.getInt(idColumn);
				int promptCategoryId = cursor.getInt(promptCategoryIdColumn);
				// SQL NULL in text or type stays Java null instead of being read as a string.
				String text = cursor.isNull(textColumn) ? null : cursor.getString(textColumn);
				String typeValue = cursor.isNull(typeColumn) ? null : cursor.getString(typeColumn);
				PromptMessageType promptMessageType = PromptMessageTypeLookup.findByValue(typeValue);
				// isCompleted is stored as an integer: 1 maps to true, 0 to false, and any other
				// nonzero value also to true.
				boolean isCompleted = cursor.getInt(isCompletedColumn) != 0;
				long timeStamp = cursor.getLong(timeStampColumn);
				int chatHistoryId = cursor.getInt(chatHistoryIdColumn);
				arrayList.add(new PromptChatMessageDb(id, promptCategoryId, text, promptMessageType, isCompleted, timeStamp, chatHistoryId));
			}
			return arrayList;
		} finally {
			// Closed even when mapping throws; the query itself is left open for later runs of
			// call.
			cursor.close();
		}
	}

	@Override
	public void finalize() {
		// Returns the acquired query to Room once this callable is no longer reachable.
		this.statement.release();
	}
}
