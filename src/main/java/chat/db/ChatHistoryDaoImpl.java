/*
 * Implements ChatHistoryDao with Room for the ChatHistoryDb table, offering one observable list
 * query and three writes: an insert and two deletes. Each write is wrapped in a Callable and
 * handed to CoroutinesRoom.execute, which suspends the caller and resumes the given continuation
 * with the callable's result. The two deletes reuse SharedSQLiteStatement instances built once in
 * the constructor. Each call acquires one, runs it inside its own transaction and hands it back.
 * The read side returns a Flow that reruns ChatHistoryListQuery whenever ChatHistoryDb is
 * invalidated.
 */
package chat.db;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.core.db.ChatDatabase;

import db.entities.ChatHistoryDb;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class ChatHistoryDaoImpl extends ChatHistoryDao {
    /**
     * The query callables read this field directly to open their cursors.
     */
    public final RoomDatabase database;
    public final ChatHistoryInsertAdapter insertAdapter;
    public final DeleteAllChatHistoryStatement deleteAllStatement;
    public final DeleteChatHistoryByIdStatement deleteByIdStatement;

    /**
     * Every helper is bound to the same database, so their statements run against it.
     */
    public ChatHistoryDaoImpl(ChatDatabase chatDatabase) {
    this.database = chatDatabase;
    this.insertAdapter = new ChatHistoryInsertAdapter(chatDatabase);
    this.deleteAllStatement = new DeleteAllChatHistoryStatement(chatDatabase);
    this.deleteByIdStatement = new DeleteChatHistoryByIdStatement(chatDatabase);
  }

  @Override
  public final Flow<List<ChatHistoryDb>> observeAllChatHistories() {
    // The table-name array tells Room which table's changes retrigger the flow. The query has zero
    // bind arguments, and ChatHistoryListQuery owns it and releases it only in finalize.
    return CoroutinesRoom.createFlow(this.database, false, new String[]{"ChatHistoryDb"}, new ChatHistoryListQuery(this, RoomSQLiteQuery.acquire("SELECT * FROM ChatHistoryDb ORDER BY id", 0)));
  }

  @Override
  public final Object deleteAllChatHistories(Continuation<? super Unit> continuation) {
    // false keeps Room from adding its own transaction, because the callable begins and ends one
    // itself.
    return CoroutinesRoom.execute(this.database, false, new Callable() {
      @Override
      public final Object call() {
        SharedSQLiteStatement statement = ChatHistoryDaoImpl.this.deleteAllStatement;
        SupportSQLiteStatement sqliteStatement = statement.acquire();
        // beginTransaction() comes after the statement is acquired and before it runs. setTransactionSuccessful() is reached only when
        // executeUpdateDelete() returns without throwing. endTransaction() and the statement hand-back in finally run in every
        // case.
        ChatHistoryDaoImpl.this.database.beginTransaction();
        try {
          // The deleted-row count is discarded, so deleting from an empty table completes
          // normally.
          sqliteStatement.executeUpdateDelete();
          ChatHistoryDaoImpl.this.database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          ChatHistoryDaoImpl.this.database.endTransaction();
          statement.release(sqliteStatement);
        }
      }
    }, continuation);
  }

  @Override
  public final Object insertChatHistory(final ChatHistoryDb chatHistoryDb, Continuation<? super Long> continuation) {
    // InsertChatHistoryCallable performs the insert, and its result is what the continuation is
    // resumed with.
    return CoroutinesRoom.execute(this.database, false, new InsertChatHistoryCallable(this, chatHistoryDb), continuation);
  }

  @Override
  public final Object deleteChatHistoryById(final int id, Continuation<? super Unit> continuation) {
    // Follows the same transaction pattern as deleteAllChatHistories, but binds the id first.
    return CoroutinesRoom.execute(this.database, false, new Callable() {
      @Override
      public final Object call() {
        SharedSQLiteStatement statement = ChatHistoryDaoImpl.this.deleteByIdStatement;
        SupportSQLiteStatement sqliteStatement = statement.acquire();
        // The id fills the only placeholder, at position 1, before beginTransaction() is called.
        sqliteStatement.bindLong(1, id);
        ChatHistoryDaoImpl.this.database.beginTransaction();
        try {
          // The row count is discarded, so an id that matches no row still finishes without error.
          sqliteStatement.executeUpdateDelete();
          ChatHistoryDaoImpl.this.database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          ChatHistoryDaoImpl.this.database.endTransaction();
          statement.release(sqliteStatement);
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
