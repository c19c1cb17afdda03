/*
 * Looks up at most one ChatMessageDb row from a bound query and returns it, or null when the
 * cursor is empty. The cursor is closed and the query released on both the normal path and the
 * throwing path, so an instance serves one call.
 */
package chat.db;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;

import android.database.Cursor;

import app.lookup.MessageKindLookup;
import db.entities.ChatMessageDb;

import java.util.concurrent.Callable;

public final class ChatMessageByIdQuery implements Callable {
  public final ChatMessageDaoImpl dao;
  public final RoomSQLiteQuery query;

  public ChatMessageByIdQuery(ChatMessageDaoImpl chatMessageDaoImpl, RoomSQLiteQuery roomQuery) {
    this.dao = chatMessageDaoImpl;
    this.query = roomQuery;
  }

  @Override
  public final Object call() {
    Cursor cursor = DBUtil.query(this.dao.database, query, false, null);
    try {
      int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
      int textIndex = CursorUtil.getColumnIndexOrThrow(cursor, "text");
      int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
      int isCompletedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isCompleted");
      int timeStampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
      int chatHistoryIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "chatHistoryId");
      // Stays null when moveToFirst() finds no row, for example an id with no match, and that null
      // becomes the result.
      ChatMessageDb chatMessageDb = null;
      String type = null;
      // Only the first row is read; any further rows are ignored.
      if (cursor.moveToFirst()) {
        int id = cursor.getInt(idIndex);
        String text = cursor.isNull(textIndex) ? null : cursor.getString(textIndex);
        // type starts as null and is set only for a non-NULL column, so findByValue gets null for
        // a NULL type.
        if (!cursor.isNull(typeIndex)) {
          type = cursor.getString(typeIndex);
        }
        chatMessageDb = new ChatMessageDb(id, text, MessageKindLookup.findByValue(type), cursor.getInt(isCompletedIndex) != 0, cursor.getLong(timeStampIndex), cursor.getInt(chatHistoryIdIndex));
      }
      // Cleanup appears here and again in the catch below. Both paths close the cursor first, then
      // release the query.
      cursor.close();
      this.query.release();
      return chatMessageDb;
    } catch (Throwable th) {
      cursor.close();
      this.query.release();
      // The same Throwable is rethrown after cleanup.
      throw th;
    }
  }
}
