package chat.db;

import android.database.Cursor;

import app.lookup.MessageKindLookup;
import db.entities.ChatMessageDb;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Maps the rows of the one chat bound by the caller to ChatMessageDb in id order. It backs
 * observeMessagesByChatId and is rerun on each emission.
 */
public final class ChatMessagesByHistoryIdQuery implements Callable {
  public final ChatMessageDaoImpl dao;
  public final s1.x_2 query;

  public ChatMessagesByHistoryIdQuery(ChatMessageDaoImpl chatMessageDaoImpl, s1.x_2 roomQuery) {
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
        // text and type may be NULL and stay null. isCompleted turns any nonzero integer into
        // true.
        String text = cursor.isNull(textIndex) ? null : cursor.getString(textIndex);
        arrayList.add(new ChatMessageDb(id, text, MessageKindLookup.findByValue(cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex)), cursor.getInt(isCompletedIndex) != 0, cursor.getLong(timeStampIndex), cursor.getInt(chatHistoryIdIndex)));
      }
    } finally {
      // Only the cursor is closed here; the query stays bound for later emissions until finalize
      // releases it.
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
