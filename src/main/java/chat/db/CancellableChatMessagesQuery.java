package chat.db;

import android.database.Cursor;

import app.lookup.MessageKindLookup;
import db.entities.ChatMessageDb;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Reads one chat's messages once, in id order, for getMessagesByChatId. The query is released
 * right after the read.
 */
public final class CancellableChatMessagesQuery implements Callable {
  public final ChatMessageDaoImpl dao;
  public final s1.x_2 query;

  public CancellableChatMessagesQuery(ChatMessageDaoImpl chatMessageDaoImpl, s1.x_2 roomQuery) {
    this.dao = chatMessageDaoImpl;
    this.query = roomQuery;
  }

  @Override
  public final Object call() {
    Cursor cursor = u1.b_2.b(this.dao.database, query);
    ArrayList arrayList;
    try {
      int idIndex = u1.a_2.a(cursor, "id");
      int textIndex = u1.a_2.a(cursor, "text");
      int typeIndex = u1.a_2.a(cursor, "type");
      int isCompletedIndex = u1.a_2.a(cursor, "isCompleted");
      int timeStampIndex = u1.a_2.a(cursor, "timeStamp");
      int chatHistoryIdIndex = u1.a_2.a(cursor, "chatHistoryId");
      arrayList = new ArrayList(cursor.getCount());
      while (cursor.moveToNext()) {
        int id = cursor.getInt(idIndex);
        String text = cursor.isNull(textIndex) ? null : cursor.getString(textIndex);
        arrayList.add(new ChatMessageDb(id, text, MessageKindLookup.findByValue(cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex)), cursor.getInt(isCompletedIndex) != 0, cursor.getLong(timeStampIndex), cursor.getInt(chatHistoryIdIndex)));
      }
    } finally {
      // The cursor and the query are both freed on a normal return and on a throw alike.
      cursor.close();
      this.query.release();
    }
    return arrayList;
  }
}
