/*
 * Runs a bound, newest-first, limited ChatMessageDb query once and maps each row into a
 * ChatMessageDb list. Rows keep the cursor's order, so with the query from getLatestMessages the
 * list runs from the highest id down. The cursor and the query are both released in finally, so
 * the instance serves one call.
 */
package chat.db;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;

import android.database.Cursor;

import app.lookup.MessageKindLookup;
import db.entities.ChatMessageDb;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class LatestChatMessagesQuery implements Callable {
  public final ChatMessageDaoImpl dao;
  public final RoomSQLiteQuery query;

  public LatestChatMessagesQuery(ChatMessageDaoImpl chatMessageDaoImpl, RoomSQLiteQuery roomQuery) {
    this.dao = chatMessageDaoImpl;
    this.query = roomQuery;
  }

  @Override
  public final Object call() {
    Cursor cursor = DBUtil.query(this.dao.database, query, false, null);
    ArrayList arrayList;
    try {
      int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
      int textIndex = CursorUtil.getColumnIndexOrThrow(cursor, "text");
      int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
      int isCompletedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isCompleted");
      int timeStampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
      int chatHistoryIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "chatHistoryId");
      // If the chat has fewer rows than the limit, for example 2 rows with limit 5, the list holds
      // just 2. No rows gives an empty list.
      arrayList = new ArrayList(cursor.getCount());
      while (cursor.moveToNext()) {
        int id = cursor.getInt(idIndex);
        String text = cursor.isNull(textIndex) ? null : cursor.getString(textIndex);
        // Nullable text and type pass through as null, and a non-zero isCompleted becomes true.
        arrayList.add(new ChatMessageDb(id, text, MessageKindLookup.findByValue(cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex)), cursor.getInt(isCompletedIndex) != 0, cursor.getLong(timeStampIndex), cursor.getInt(chatHistoryIdIndex)));
      }
    } finally {
      cursor.close();
      this.query.release();
    }
    return arrayList;
  }
}
