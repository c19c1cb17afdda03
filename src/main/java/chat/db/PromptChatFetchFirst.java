package chat.db;

import android.database.Cursor;

import app.lookup.PromptMessageTypeLookup;
import db.entities.PromptChatMessageDb;
import db.entities.PromptMessageType;

import java.util.concurrent.Callable;

/**
 * Reads at most one prompt chat message from the bound query and yields null when the result has
 * no rows.
 */
public final class PromptChatFetchFirst implements Callable {
  public final PromptChatMessageDaoImpl dao;
  public final s1.x_2 query;

  public PromptChatFetchFirst(PromptChatMessageDaoImpl promptChatMessageDaoImpl, s1.x_2 roomQuery) {
    this.dao = promptChatMessageDaoImpl;
    this.query = roomQuery;
  }

  @Override
  public final Object call() {
    Cursor cursor = u1.b_2.b(dao.database, query);
    try {
      int idIndex = u1.a_2.a(cursor, "id");
      int promptCategoryIdIndex = u1.a_2.a(cursor, "promptCategoryId");
      int textIndex = u1.a_2.a(cursor, "text");
      int typeIndex = u1.a_2.a(cursor, "type");
      int isCompletedIndex = u1.a_2.a(cursor, "isCompleted");
      int timeStampIndex = u1.a_2.a(cursor, "timeStamp");
      int chatHistoryIdIndex = u1.a_2.a(cursor, "chatHistoryId");
      PromptChatMessageDb promptChatMessageDb = null;
      String type = null;
      // Only the first row is mapped; any further rows are ignored.
      if (cursor.moveToFirst()) {
        int id = cursor.getInt(idIndex);
        int promptCategoryId = cursor.getInt(promptCategoryIdIndex);
        String text = cursor.isNull(textIndex) ? null : cursor.getString(textIndex);
        // A NULL type column leaves type as null when it reaches the lookup.
        if (!cursor.isNull(typeIndex)) {
          type = cursor.getString(typeIndex);
        }
        PromptMessageType promptMessageType = PromptMessageTypeLookup.findByValue(type);
        // isCompleted is stored as an integer: any nonzero value, such as 1, becomes true, and 0
        // becomes false.
        promptChatMessageDb = new PromptChatMessageDb(id, promptCategoryId, text, promptMessageType, cursor.getInt(isCompletedIndex) != 0, cursor.getLong(timeStampIndex), cursor.getInt(chatHistoryIdIndex));
      }
      // The cursor is closed and the query released on both the normal path and the throwing path.
      cursor.close();
      this.query.release();
      return promptChatMessageDb;
    } catch (Throwable th) {
      cursor.close();
      this.query.release();
      throw th;
    }
  }
}
