/*
 * Implements ChatMessageDao with Room for the ChatMessageDb table. Reads come in two forms. The
 * observe methods return Flows that rerun a list callable whenever ChatMessageDb changes. The
 * one-shot get methods bind a fresh RoomSQLiteQuery and run a single-use callable through
 * CoroutinesRoom.execute with a CancellationSignal. Writes also go through CoroutinesRoom.execute.
 * Deletes reuse SharedSQLiteStatement instances built once in the constructor, inserts and updates
 * use adapter objects, and each write runs inside a transaction that its callable begins and ends.
 */
package chat.db;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import java.util.List;

import android.os.CancellationSignal;

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.core.db.ChatDatabase;

import db.entities.ChatMessageDb;

import app.lookup.MessageKindLookup;

import java.util.concurrent.Callable;

import kotlin.Unit;


public final class ChatMessageDaoImpl extends ChatMessageDao {

    public final MessageKindLookup messageTypeConverter;
    /**
     * The query and insert callables in this package read this field directly to open cursors and
     * transactions.
     */
    public final RoomDatabase database;
    public final ChatMessageInsertAdapter insertAdapter;
    public final ChatMessageUpdateAdapter updateAdapter;
    public final ChatMessageDeleteByIdQuery deleteByIdStatement;
    public final ChatMessageDeleteAllQuery deleteAllStatement;
    public final ChatMessageDeleteByHistoryQuery deleteByChatIdStatement;

    /**
     * The insert and update adapters also receive this DAO, while the three delete statements need
     * only the database.
     */
    public ChatMessageDaoImpl(ChatDatabase chatDatabase) {
    this.messageTypeConverter = new MessageKindLookup();
    this.database = chatDatabase;
    this.insertAdapter = new ChatMessageInsertAdapter(this, chatDatabase);
    this.updateAdapter = new ChatMessageUpdateAdapter(this, chatDatabase);
    this.deleteByIdStatement = new ChatMessageDeleteByIdQuery(chatDatabase);
    this.deleteAllStatement = new ChatMessageDeleteAllQuery(chatDatabase);
    this.deleteByChatIdStatement = new ChatMessageDeleteByHistoryQuery(chatDatabase);
  }

  @Override
  public final Object insertMessage(final ChatMessageDb chatMessageDb, Continuation<? super Long> continuation) {
    // ChatMessageInsertCallable performs the insert, and the continuation is resumed with its
    // result.
    return CoroutinesRoom.execute(this.database, false, new ChatMessageInsertCallable(this, chatMessageDb), continuation);
  }

  @Override
  public final Flow<List<ChatMessageDb>> observeAllMessages() {
    // No bind arguments. ChatMessageListQuery keeps this query and releases it only in finalize,
    // because the flow reruns it on every ChatMessageDb change.
    return CoroutinesRoom.createFlow(this.database, false, new String[]{"ChatMessageDb"}, new ChatMessageListQuery(this, RoomSQLiteQuery.acquire("SELECT * FROM ChatMessageDb ORDER BY id", 0)));
  }

  @Override
  public final Flow<List<ChatMessageDb>> observeMessagesByChatId(int chatHistoryId) {
    // The id is bound once, before the flow is created, so every rerun reads the same
    // chatHistoryId.
    RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM ChatMessageDb WHERE chatHistoryId = ? ORDER BY id", 1);
    query.bindLong(1, chatHistoryId);
    return CoroutinesRoom.createFlow(this.database, false, new String[]{"ChatMessageDb"}, new ChatMessagesByHistoryIdQuery(this, query));
  }

  @Override
  public final Object deleteAllMessages(Continuation<? super Unit> continuation) {
    // false keeps Room from opening its own transaction, because the callable manages one itself.
    return CoroutinesRoom.execute(this.database, false, new Callable() {
      @Override
      public final Object call() {
        SharedSQLiteStatement statement = ChatMessageDaoImpl.this.deleteAllStatement;
        SupportSQLiteStatement sqliteStatement = statement.acquire();
        // beginTransaction() follows statement acquisition. setTransactionSuccessful() runs only after executeUpdateDelete() succeeds, while endTransaction() and the
        // hand-back through release() always run.
        ChatMessageDaoImpl.this.database.beginTransaction();
        try {
          // The deleted-row count is discarded, so an empty table is not an error.
          sqliteStatement.executeUpdateDelete();
          ChatMessageDaoImpl.this.database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          ChatMessageDaoImpl.this.database.endTransaction();
          statement.release(sqliteStatement);
        }
      }
    }, continuation);
  }

  @Override
  public final Object deleteMessageById(final int id, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(this.database, false, new Callable() {
      @Override
      public final Object call() {
        SharedSQLiteStatement statement = ChatMessageDaoImpl.this.deleteByIdStatement;
        SupportSQLiteStatement sqliteStatement = statement.acquire();
        // The id fills placeholder 1 before beginTransaction() is called.
        sqliteStatement.bindLong(1, id);
        ChatMessageDaoImpl.this.database.beginTransaction();
        try {
          // The row count is discarded, so deleting an id that does not exist finishes normally.
          sqliteStatement.executeUpdateDelete();
          ChatMessageDaoImpl.this.database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          ChatMessageDaoImpl.this.database.endTransaction();
          statement.release(sqliteStatement);
        }
      }
    }, continuation);
  }

  @Override
  public final Object getMessagesByChatId(int chatHistoryId, Continuation<? super List<ChatMessageDb>> continuation) {
    RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM ChatMessageDb WHERE chatHistoryId = ? ORDER BY id", 1);
    query.bindLong(1, chatHistoryId);
    // A new CancellationSignal per call lets Room cancel the running query if the coroutine is
    // cancelled. The callable releases the query after its one run.
    return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new CancellableChatMessagesQuery(this, query), continuation);
  }

  @Override
  public final Object getLatestMessages(int limit, int chatHistoryId, Continuation<? super List<ChatMessageDb>> continuation) {
    // DESC together with LIMIT yields the newest rows first. For example, with ids 1 to 10 in a
    // chat and limit 3, the result is 10, 9, 8.
    RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM ChatMessageDb WHERE chatHistoryId = ? ORDER BY id DESC LIMIT ?", 2);
    // The chat history id fills the first placeholder, the limit the second.
    query.bindLong(1, chatHistoryId);
    query.bindLong(2, limit);
    return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new LatestChatMessagesQuery(this, query), continuation);
  }

  @Override
  public final Object getMessageById(int id, Continuation<? super ChatMessageDb> continuation) {
    // Resumes with null when no row matches, because ChatMessageByIdQuery returns null on an empty
    // cursor.
    RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM ChatMessageDb WHERE id = ?", 1);
    query.bindLong(1, id);
    return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new ChatMessageByIdQuery(this, query), continuation);
  }

  @Override
  public final Object deleteMessagesByChatId(final int chatHistoryId, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(this.database, false, new Callable() {
      @Override
      public final Object call() {
        SharedSQLiteStatement statement = ChatMessageDaoImpl.this.deleteByChatIdStatement;
        SupportSQLiteStatement sqliteStatement = statement.acquire();
        // chatHistoryId fills placeholder 1 of the ChatMessageDeleteByHistoryQuery statement
        // before the transaction begins.
        sqliteStatement.bindLong(1, chatHistoryId);
        ChatMessageDaoImpl.this.database.beginTransaction();
        try {
          sqliteStatement.executeUpdateDelete();
          ChatMessageDaoImpl.this.database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          ChatMessageDaoImpl.this.database.endTransaction();
          statement.release(sqliteStatement);
        }
      }
    }, continuation);
  }

  @Override
  public final Object updateMessage(final ChatMessageDb chatMessageDb, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(this.database, false, new Callable() {
      @Override
      public final Object call() {
        // Unlike the delete methods, beginTransaction() here comes before the adapter's statement is acquired.
        // The statement goes back through release() on both paths, and endTransaction() always runs last.
        ChatMessageDaoImpl.this.database.beginTransaction();
        try {
          ChatMessageUpdateAdapter chatMessageUpdateAdapter = ChatMessageDaoImpl.this.updateAdapter;
          SupportSQLiteStatement sqliteStatement = chatMessageUpdateAdapter.acquire();
          try {
            // bind() writes the message's fields into the acquired statement. The row count from
            // executeUpdateDelete() is discarded, so an update that matches no row still completes
            // normally.
            chatMessageUpdateAdapter.bind(sqliteStatement, chatMessageDb);
            sqliteStatement.executeUpdateDelete();
            // release() is called before setTransactionSuccessful() on success, so setTransactionSuccessful() is never reached after bind() or executeUpdateDelete()
            // throws.
            chatMessageUpdateAdapter.release(sqliteStatement);
            ChatMessageDaoImpl.this.database.setTransactionSuccessful();
            return Unit.INSTANCE;
          } catch (Throwable th) {
            chatMessageUpdateAdapter.release(sqliteStatement);
            throw th;
          }
        } finally {
          ChatMessageDaoImpl.this.database.endTransaction();
        }
      }
    }, continuation);
  }

    /**
     * Returns an empty list because this DAO declares no type converters for Room to supply.
     */
    public static java.util.List<Class<?>> getRequiredConverters() {
        return java.util.Collections.emptyList();
    }
}
