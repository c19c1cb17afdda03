/*
 * Maps the rows of a ChatHistoryDb query into a list of ChatHistoryDb objects each time it is
 * called. It is built for repeated calls from a Room flow. call() closes its cursor but keeps the
 * query, which goes back to Room only in finalize().
 */
package chat.db;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;

import android.database.Cursor;

import db.entities.ChatHistoryDb;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class ChatHistoryListQuery implements Callable {
  public final ChatHistoryDaoImpl dao;
  public final RoomSQLiteQuery query;

  public ChatHistoryListQuery(ChatHistoryDaoImpl chatHistoryDaoImpl, RoomSQLiteQuery roomQuery) {
    this.dao = chatHistoryDaoImpl;
    this.query = roomQuery;
  }

  @Override
  public final Object call() {
    Integer promptCategoryId;
    Cursor cursor = DBUtil.query(this.dao.database, query, false, null);
    ArrayList arrayList;
    try {
      int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
      int promptCategoryIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "promptCategoryId");
      arrayList = new ArrayList(cursor.getCount());
      while (cursor.moveToNext()) {
        int id = cursor.getInt(idIndex);
        // promptCategoryId is nullable. A NULL column becomes a null Integer rather than the
        // number getInt would return.
        if (cursor.isNull(promptCategoryIdIndex)) {
          promptCategoryId = null;
        } else {
          promptCategoryId = Integer.valueOf(cursor.getInt(promptCategoryIdIndex));
        }
        arrayList.add(new ChatHistoryDb(id, promptCategoryId));
      }
    } finally {
      // Only the cursor is closed here, so the same bound query can run again on the next
      // emission.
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
