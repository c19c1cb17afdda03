/*
 * Maps every row of a ChatMessageDb query into a list of ChatMessageDb on each call, serving as
 * the body of a Room flow that reruns it. call() closes only its cursor. The query stays bound and
 * goes back to Room in finalize(), once the callable is no longer reachable.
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

public final class ChatMessageListQuery implements Callable {
  public final ChatMessageDaoImpl dao;
  public final RoomSQLiteQuery query;

  public ChatMessageListQuery(ChatMessageDaoImpl chatMessageDaoImpl, RoomSQLiteQuery roomQuery) {
    this.dao = chatMessageDaoImpl;
    this.query = roomQuery;
  }

  @Override
  public final Object call() {
    // No cancellation signal is used. The flow reruns this with the same query each time the
    // observed table changes.
    Cursor cursor = DBUtil.query(this.dao.database, query, false, null);
    ArrayList arrayList;
    try {
      int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
      int textIndex = CursorUtil.getColumnIndexOrThrow(cursor, "text");
      int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
      int isCompletedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isCompleted");
      int timeStampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
      int chatHistoryIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "chatHistoryId");
      // Capacity from getCount() avoids regrowth, and a table with no rows yields an empty list.
      arrayList = new ArrayList(cursor.getCount());
      while (cursor.moveToNext()) {
        int id = cursor.getInt(idIndex);
        String text = cursor.isNull(textIndex) ? null : cursor.getString(textIndex);
        // NULL text or type becomes null before conversion. isCompleted is an integer column, so 1
        // maps to true and 0 maps to false.
        arrayList.add(new ChatMessageDb(id, text, MessageKindLookup.findByValue(cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex)), cursor.getInt(isCompletedIndex) != 0, cursor.getLong(timeStampIndex), cursor.getInt(chatHistoryIdIndex)));
      }
    } finally {
      cursor.close();
    }
    return arrayList;
  }

  // The query is reused on every emission, so it is only released when this callable is collected.
  @Override
  public final void finalize() {
    this.query.release();
  }
}
