/*
 * Reads at most one PromptChatMessageDb row from a bound query and builds the entity, or returns
 * null when the cursor has no rows. Column indices are resolved by name first, so a missing column
 * throws before any row is read. On both the normal path and the throwing path the cursor is
 * closed and the query released, so an instance handles one call.
 */
package chat.db;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;

import android.database.Cursor;

import app.lookup.PromptMessageTypeLookup;
import db.entities.PromptChatMessageDb;
import db.entities.PromptMessageType;

import java.util.concurrent.Callable;

public final class PromptChatFetchFirst implements Callable {
  public final PromptChatMessageDaoImpl dao;
  public final RoomSQLiteQuery query;

  public PromptChatFetchFirst(PromptChatMessageDaoImpl promptChatMessageDaoImpl, RoomSQLiteQuery roomQuery) {
    this.dao = promptChatMessageDaoImpl;
    this.query = roomQuery;
  }

  @Override
  public final Object call() {
    Cursor cursor = DBUtil.query(dao.database, query, false, null);
    try {
      int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
      int promptCategoryIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "promptCategoryId");
      int textIndex = CursorUtil.getColumnIndexOrThrow(cursor, "text");
      int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
      int isCompletedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isCompleted");
      int timeStampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
      int chatHistoryIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "chatHistoryId");
      // Stays null if moveToFirst() finds no row, and that null is returned.
      PromptChatMessageDb promptChatMessageDb = null;
      String type = null;
      // Only the first row is read; any further rows are ignored.
      if (cursor.moveToFirst()) {
        int id = cursor.getInt(idIndex);
        // promptCategoryId is read as a plain int, with no null check.
        int promptCategoryId = cursor.getInt(promptCategoryIdIndex);
        String text = cursor.isNull(textIndex) ? null : cursor.getString(textIndex);
        if (!cursor.isNull(typeIndex)) {
          type = cursor.getString(typeIndex);
        }
        // type is null unless the column held a value, so the lookup receives null for a NULL
        // type.
        PromptMessageType promptMessageType = PromptMessageTypeLookup.findByValue(type);
        promptChatMessageDb = new PromptChatMessageDb(id, promptCategoryId, text, promptMessageType, cursor.getInt(isCompletedIndex) != 0, cursor.getLong(timeStampIndex), cursor.getInt(chatHistoryIdIndex));
      }
      cursor.close();
      this.query.release();
      return promptChatMessageDb;
    } catch (Throwable th) {
      cursor.close();
      this.query.release();
      // The same Throwable is rethrown once the cursor is closed and the query released.
      throw th;
    }
  }
}
