/*
 * Implements PromptChatMessageDao on a Room database, pairing each operation with a prebuilt
 * adapter, shared statement or query callable. Writes go through CoroutinesRoom.execute with
 * inTransaction false, so each callable opens its own transaction: acquire a statement, bind,
 * execute, mark successful, then end the transaction and release the statement. Reads bind a
 * RoomSQLiteQuery and hand it to a callable. One-shot fetches run once with a CancellationSignal,
 * while observers go through createFlow, which reruns the callable whenever PromptChatMessageDb is
 * invalidated.
 */
package chat.db;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import java.util.List;

import android.os.CancellationSignal;

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.core.db.ChatDatabase;
import db.entities.PromptChatMessageDb;
import app.lookup.PromptMessageTypeLookup;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class PromptChatMessageDaoImpl extends PromptChatMessageDao {
	/**
	 * The query callables reach the database through this field of the DAO passed to them.
	 */
	public final RoomDatabase database;
	public final PromptChatInsertAdapter insertAdapter;
	public final PromptMessageTypeLookup converters = new PromptMessageTypeLookup();
	public final PromptChatUpdateAdapter updateAdapter;
	/**
	 * Shared statements are reused across calls, so each write acquires one and hands it back in
	 * finally.
	 */
	public final DeletePromptChatsByHistoryAndCategory deleteByChatAndCategoryStatement;
	public final DeleteAllPromptChats clearAllStatement;
	public final DeletePromptChatById deleteByIdStatement;

	/**
	 * Builds every adapter and statement once per DAO; the insert and update adapters also receive
	 * this DAO.
	 */
	public PromptChatMessageDaoImpl(ChatDatabase chatDatabase) {
		this.database = chatDatabase;
		this.insertAdapter = new PromptChatInsertAdapter(this, chatDatabase);
		this.updateAdapter = new PromptChatUpdateAdapter(this, chatDatabase);
		this.deleteByChatAndCategoryStatement = new DeletePromptChatsByHistoryAndCategory(chatDatabase);
		this.clearAllStatement = new DeleteAllPromptChats(chatDatabase);
		this.deleteByIdStatement = new DeletePromptChatById(chatDatabase);
	}

	@Override
	public Object insertPromptMessage(final PromptChatMessageDb promptChatMessageDb, Continuation<? super Long> continuation) {
		// Passing false for inTransaction means Room adds no transaction of its own around
		// PromptChatInsertCallable.
		return CoroutinesRoom.execute(this.database, false, new PromptChatInsertCallable(this, promptChatMessageDb), continuation);
	}

	@Override
	public Flow<List<PromptChatMessageDb>> observeAllPromptMessages() {
		// The table-name array tells Room which invalidations rerun AllPromptMessagesQuery. The
		// query takes 0 arguments, and that callable releases it in finalize, not here.
		return CoroutinesRoom.createFlow(this.database, false, new String[] {"PromptChatMessageDb"}, new AllPromptMessagesQuery(this, RoomSQLiteQuery.acquire("SELECT * FROM PromptChatMessageDb ORDER BY id", 0)));
	}

	@Override
	public Object deleteAllPromptMessages(Continuation<? super Unit> continuation) {
		return CoroutinesRoom.execute(this.database, false, new Callable() {
			public Unit call() throws Exception {
				// Acquired before the transaction begins. It is returned to the holder only after
				// endTransaction, even when executeUpdateDelete throws.
				SupportSQLiteStatement statement = PromptChatMessageDaoImpl.this.clearAllStatement.acquire();
				PromptChatMessageDaoImpl.this.database.beginTransaction();
				try {
					statement.executeUpdateDelete();
					// Reached only if executeUpdateDelete did not throw. Without it, endTransaction rolls the delete
					// back.
					PromptChatMessageDaoImpl.this.database.setTransactionSuccessful();
					return Unit.INSTANCE;
				} finally {
					PromptChatMessageDaoImpl.this.database.endTransaction();
					PromptChatMessageDaoImpl.this.clearAllStatement.release(statement);
				}
			}
		}, continuation);
	}

	@Override
	public Object deleteByChatAndCategory(final int promptCategoryId, final int chatHistoryId, Continuation<? super Unit> continuation) {
		return CoroutinesRoom.execute(this.database, false, new Callable() {
			public Unit call() throws Exception {
				// chatHistoryId is bound at index 1 and promptCategoryId at index 2, the reverse
				// of this method's parameter order.
				SupportSQLiteStatement statement = PromptChatMessageDaoImpl.this.deleteByChatAndCategoryStatement.acquire();
				statement.bindLong(1, chatHistoryId);
				statement.bindLong(2, promptCategoryId);
				PromptChatMessageDaoImpl.this.database.beginTransaction();
				try {
					statement.executeUpdateDelete();
					PromptChatMessageDaoImpl.this.database.setTransactionSuccessful();
					return Unit.INSTANCE;
				} finally {
					PromptChatMessageDaoImpl.this.database.endTransaction();
					PromptChatMessageDaoImpl.this.deleteByChatAndCategoryStatement.release(statement);
				}
			}
		}, continuation);
	}

	@Override
	public Object getPromptMessageById(int id, Continuation<? super PromptChatMessageDb> continuation) {
		// Acquires a pooled query with one argument slot and binds the id to it before
		// PromptChatFetchFirst runs it.
		RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM PromptChatMessageDb WHERE id = ?", 1);
		query.bindLong(1, id);
		// Room cancels the signal, and with it the running query, if the calling coroutine is
		// cancelled.
		return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new PromptChatFetchFirst(this, query), continuation);
	}

	@Override
	public Object getPromptMessagesByChatAndCategory(int promptCategoryId, int chatHistoryId, Continuation<? super List<PromptChatMessageDb>> continuation) {
		// For a call with promptCategoryId 3 and chatHistoryId 7, index 1 gets 7 and index 2 gets
		// 3. ORDER BY id returns the messages in ascending id.
		RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM PromptChatMessageDb WHERE chatHistoryId = ? AND promptCategoryId = ? ORDER BY id", 2);
		query.bindLong(1, chatHistoryId);
		query.bindLong(2, promptCategoryId);
		// PromptMessagesByChatAndCategoryQuery runs once and releases this query itself.
		return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new PromptMessagesByChatAndCategoryQuery(this, query), continuation);
	}

	@Override
	public Flow<List<PromptChatMessageDb>> observePromptMessagesByChatAndCategory(int promptCategoryId, int chatHistoryId) {
		RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM PromptChatMessageDb WHERE chatHistoryId = ? AND promptCategoryId = ? ORDER BY id", 2);
		query.bindLong(1, chatHistoryId);
		query.bindLong(2, promptCategoryId);
		// The flow keeps rerunning PromptMessagesByChatFlowQuery on invalidation, so that callable
		// holds the query until finalize.
		return CoroutinesRoom.createFlow(this.database, false, new String[] {"PromptChatMessageDb"}, new PromptMessagesByChatFlowQuery(this, query));
	}

	@Override
	public Object deletePromptMessageById(final int id, Continuation<? super Unit> continuation) {
		return CoroutinesRoom.execute(this.database, false, new Callable() {
			public Unit call() throws Exception {
				// The id is bound before the transaction begins. The statement is released after
				// endTransaction, even when the delete throws.
				SupportSQLiteStatement statement = PromptChatMessageDaoImpl.this.deleteByIdStatement.acquire();
				statement.bindLong(1, id);
				PromptChatMessageDaoImpl.this.database.beginTransaction();
				try {
					statement.executeUpdateDelete();
					PromptChatMessageDaoImpl.this.database.setTransactionSuccessful();
					return Unit.INSTANCE;
				} finally {
					PromptChatMessageDaoImpl.this.database.endTransaction();
					PromptChatMessageDaoImpl.this.deleteByIdStatement.release(statement);
				}
			}
		}, continuation);
	}

	@Override
	public Object updatePromptMessage(final PromptChatMessageDb promptChatMessageDb, Continuation<? super Unit> continuation) {
		return CoroutinesRoom.execute(this.database, false, new Callable() {
			public Unit call() throws Exception {
				// Here the transaction starts before the statement is acquired. The inner finally
				// releases the statement before setTransactionSuccessful, so a bind or execute
				// failure skips that call and endTransaction rolls the update back.
				PromptChatMessageDaoImpl.this.database.beginTransaction();
				try {
					PromptChatUpdateAdapter adapter = PromptChatMessageDaoImpl.this.updateAdapter;
					SupportSQLiteStatement statement = adapter.acquire();
					try {
						adapter.bind(statement, promptChatMessageDb);
						statement.executeUpdateDelete();
					} finally {
						adapter.release(statement);
					}
					PromptChatMessageDaoImpl.this.database.setTransactionSuccessful();
					return Unit.INSTANCE;
				} finally {
					PromptChatMessageDaoImpl.this.database.endTransaction();
				}
			}
		}, continuation);
	}

    /**
     * Reports no type converter classes; the callables map the type column through
     * PromptMessageTypeLookup instead.
     */
    public static java.util.List<Class<?>> getRequiredConverters() {
        return java.util.Collections.emptyList();
    }
}
