/*
 * Maps the rows of a bound ReminderDb query into a list on each rerun of a Room flow, reading the
 * same five columns as ReminderListQuery. Whatever filter the query carries was bound before this
 * callable was built, so every call reads the same subset. The cursor is closed per call, while
 * the query is kept and released only in finalize().
 */
package chat.db;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;

import android.database.Cursor;

import db.entities.ReminderDb;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class RemindersByChatIdQuery implements Callable {
  public final ReminderDaoImpl dao;
  public final RoomSQLiteQuery query;

  public RemindersByChatIdQuery(ReminderDaoImpl reminderDaoImpl, RoomSQLiteQuery roomQuery) {
    this.dao = reminderDaoImpl;
    this.query = roomQuery;
  }

  @Override
  public final Object call() {
    Integer promptCategoryId;
    // A new cursor per emission, with no cancellation signal; the bound arguments stay as the
    // caller set them.
    Cursor cursor = DBUtil.query(this.dao.database, query, false, null);
    ArrayList arrayList;
    try {
      int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
      int promptCategoryIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "promptCategoryId");
      int chatHistoryIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "chatHistoryId");
      int messageIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "messageId");
      int remindTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "remindTime");
      // Capacity comes from getCount(). A chat with no reminders returns an empty list, not null.
      arrayList = new ArrayList(cursor.getCount());
      while (cursor.moveToNext()) {
        int id = cursor.getInt(idIndex);
        // A NULL promptCategoryId gives a null Integer instead of the number getInt would return.
        if (cursor.isNull(promptCategoryIdIndex)) {
          promptCategoryId = null;
        } else {
          promptCategoryId = Integer.valueOf(cursor.getInt(promptCategoryIdIndex));
        }
        // remindTime is read as a long, while chatHistoryId and messageId are read as ints.
        arrayList.add(new ReminderDb(id, promptCategoryId, cursor.getInt(chatHistoryIdIndex), cursor.getInt(messageIdIndex), cursor.getLong(remindTimeIndex)));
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
