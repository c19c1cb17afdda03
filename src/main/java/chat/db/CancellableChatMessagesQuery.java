/*
 * Runs one bound Room query over ChatMessageDb rows and maps each row into a ChatMessageDb,
 * returning an ArrayList in cursor order. Column positions are looked up by name once, before the
 * loop. The cursor is closed and the query is released in finally, so the query goes back to Room
 * after a single call and the instance serves one call only.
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

public final class CancellableChatMessagesQuery implements Callable {
  public final ChatMessageDaoImpl dao;
  public final RoomSQLiteQuery query;

  public CancellableChatMessagesQuery(ChatMessageDaoImpl chatMessageDaoImpl, RoomSQLiteQuery roomQuery) {
    this.dao = chatMessageDaoImpl;
    this.query = roomQuery;
  }

  @Override
  public final Object call() {
    // No cancellation signal is passed, and false asks for the cursor as-is rather than a copy.
    // The caller must bind the placeholders first, as getMessagesByChatId does.
    Cursor cursor = DBUtil.query(this.dao.database, query, false, null);
    ArrayList arrayList;
    try {
      int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
      int textIndex = CursorUtil.getColumnIndexOrThrow(cursor, "text");
      int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
      int isCompletedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isCompleted");
      int timeStampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
      int chatHistoryIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "chatHistoryId");
      // Sizing the list from getCount() avoids regrowth. A query with no rows still returns an
      // empty list, never null.
      arrayList = new ArrayList(cursor.getCount());
      while (cursor.moveToNext()) {
        int id = cursor.getInt(idIndex);
        String text = cursor.isNull(textIndex) ? null : cursor.getString(textIndex);
        // SQL NULL in text or type becomes null, and findByValue receives that null as-is.
        // isCompleted is stored as an integer, so 1 (or any non-zero value) maps to true and 0
        // maps to false.
        arrayList.add(new ChatMessageDb(id, text, MessageKindLookup.findByValue(cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex)), cursor.getInt(isCompletedIndex) != 0, cursor.getLong(timeStampIndex), cursor.getInt(chatHistoryIdIndex)));
      }
    } finally {
      cursor.close();
      this.query.release();
    }
    return arrayList;
  }
}
