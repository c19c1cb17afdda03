package chat.db;

import android.database.Cursor;

import app.lookup.MessageKindLookup;
import db.entities.ChatMessageDb;

import java.util.concurrent.Callable;

/**
 * Reads the message for one id and yields null when no row matches; rows past the first are
 * ignored.
 */
public final class ChatMessageByIdQuery implements Callable {
  public final ChatMessageDaoImpl dao;
  public final s1.x_2 query;

  public ChatMessageByIdQuery(ChatMessageDaoImpl chatMessageDaoImpl, s1.x_2 roomQuery) {
    this.dao = chatMessageDaoImpl;
    this.query = roomQuery;
  }

  @Override
  public final Object call() {
    Cursor cursor = u1.b_2.b(this.dao.database, query);
    try {
      int idIndex = u1.a_2.a(cursor, "id");
      int textIndex = u1.a_2.a(cursor, "text");
      int typeIndex = u1.a_2.a(cursor, "type");
      int isCompletedIndex = u1.a_2.a(cursor, "isCompleted");
      int timeStampIndex = u1.a_2.a(cursor, "timeStamp");
      int chatHistoryIdIndex = u1.a_2.a(cursor, "chatHistoryId");
      ChatMessageDb chatMessageDb = null;
      String type = null;
      if (cursor.moveToFirst()) {
        int id = cursor.getInt(idIndex);
        String text = cursor.isNull(textIndex) ? null : cursor.getString(textIndex);
        if (!cursor.isNull(typeIndex)) {
          type = cursor.getString(typeIndex);
        }
        // isCompleted is stored as an integer: 1 becomes true and 0 becomes false.
        chatMessageDb = new ChatMessageDb(id, text, MessageKindLookup.findByValue(type), cursor.getInt(isCompletedIndex) != 0, cursor.getLong(timeStampIndex), cursor.getInt(chatHistoryIdIndex));
      }
      // Cleanup is repeated on both paths, so the cursor and the query are each freed once,
      // whether mapping succeeds or throws.
      cursor.close();
      this.query.release();
      return chatMessageDb;
    } catch (Throwable th) {
      cursor.close();
      this.query.release();
      throw th;
    }
  }
}
