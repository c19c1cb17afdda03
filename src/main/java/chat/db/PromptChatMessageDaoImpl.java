package chat.db;

import android.os.CancellationSignal;

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.core.db.ChatDatabase;
import coroutines.Continuation;
import datasource.FilterChatContinuationFactory;
import db.entities.PromptChatMessageDb;
import flow.Flow;
import app.lookup.ThirdEnumLookupKt;
import room.RoomDatabase;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Builds each statement holder once per DAO. Every write acquires a statement from its holder and
 * returns it in a finally block.
 */
public final class PromptChatMessageDaoImpl extends PromptChatMessageDao {
	public final RoomDatabase database;
	public final PromptChatInsertAdapter insertAdapter;
	public final ThirdEnumLookupKt converters = new ThirdEnumLookupKt();
	public final PromptChatUpdateAdapter updateAdapter;
	public final DeletePromptChatsByHistoryAndCategory deleteByChatAndCategoryStatement;
	public final DeleteAllPromptChats clearAllStatement;
	public final DeletePromptChatById deleteByIdStatement;

	public PromptChatMessageDaoImpl(ChatDatabase chatDatabase) {
		this.database = chatDatabase;
		this.insertAdapter = new PromptChatInsertAdapter(this, chatDatabase);
		this.updateAdapter = new PromptChatUpdateAdapter(this, chatDatabase);
		this.deleteByChatAndCategoryStatement = new DeletePromptChatsByHistoryAndCategory(chatDatabase);
		this.clearAllStatement = new DeleteAllPromptChats(chatDatabase);
		this.deleteByIdStatement = new DeletePromptChatById(chatDatabase);
	}

	@Override
	public Object insertPromptMessage(final PromptChatMessageDb promptChatMessageDb, InsertPromptMessageContinuation continuation) {
		return s1.f_2.d(this.database, new PromptChatInsertCallable(this, promptChatMessageDb), continuation);
	}

	@Override
	public Flow observeAllPromptMessages() {
		// Takes no parameters, so the argument count is 0. Rows come ordered by id.
		return s1.f_2.a(this.database, new String[] {"PromptChatMessageDb"}, new AllPromptMessagesQuery(this, s1.x_2.f(0, "SELECT * FROM PromptChatMessageDb ORDER BY id")));
	}

	@Override
	public Object deleteAllPromptMessages(Continuation<? super Unit> continuation) {
		return s1.f_2.d(this.database, new Callable() {
			public Unit call() throws Exception {
				// Acquired before the transaction begins. It is returned to the holder only after
				// endTransaction, even when q throws.
				x1.f_2 acquire = PromptChatMessageDaoImpl.this.clearAllStatement.a();
				PromptChatMessageDaoImpl.this.database.beginTransaction();
				try {
					acquire.q();
					// Reached only if q did not throw. Without it, endTransaction rolls the delete
					// back.
					PromptChatMessageDaoImpl.this.database.setTransactionSuccessful();
					return Unit.INSTANCE;
				} finally {
					PromptChatMessageDaoImpl.this.database.endTransaction();
					PromptChatMessageDaoImpl.this.clearAllStatement.d(acquire);
				}
			}
		}, continuation);
	}

	@Override
	public Object deleteByChatAndCategory(final int promptCategoryId, final int chatHistoryId, Continuation<? super Unit> continuation) {
		return s1.f_2.d(this.database, new Callable() {
			public Unit call() throws Exception {
				x1.f_2 acquire = PromptChatMessageDaoImpl.this.deleteByChatAndCategoryStatement.a();
				// Index 1 is chatHistoryId and index 2 is promptCategoryId, matching the order of
				// the WHERE clause. The method's own argument order is the reverse.
				acquire.J(1, chatHistoryId);
				acquire.J(2, promptCategoryId);
				PromptChatMessageDaoImpl.this.database.beginTransaction();
				try {
					acquire.q();
					PromptChatMessageDaoImpl.this.database.setTransactionSuccessful();
					return Unit.INSTANCE;
				} finally {
					PromptChatMessageDaoImpl.this.database.endTransaction();
					PromptChatMessageDaoImpl.this.deleteByChatAndCategoryStatement.d(acquire);
				}
			}
		}, continuation);
	}

	@Override
	public Object getPromptMessageById(int id, GetPromptMessageByIdContinuation getPromptMessageByIdContinuation) {
		// One placeholder, so the query is created with a count of 1.
		s1.x_2 query = s1.x_2.f(1, "SELECT * FROM PromptChatMessageDb WHERE id = ?");
		query.J(1, id);
		return s1.f_2.c(this.database, new CancellationSignal(), new PromptChatFetchFirst(this, query), getPromptMessageByIdContinuation);
	}

	@Override
	public Object getPromptMessagesByChatAndCategory(int promptCategoryId, int chatHistoryId, FilterChatContinuationFactory filterChatContinuationFactory) {
		// Bind order follows the SQL, chatHistoryId first. Swapping the two would match the wrong
		// rows.
		s1.x_2 query = s1.x_2.f(2, "SELECT * FROM PromptChatMessageDb WHERE chatHistoryId = ? AND promptCategoryId = ? ORDER BY id");
		query.J(1, chatHistoryId);
		query.J(2, promptCategoryId);
		return s1.f_2.c(this.database, new CancellationSignal(), new PromptMessagesByChatAndCategoryQuery(this, query), filterChatContinuationFactory);
	}

	@Override
	public Flow observePromptMessagesByChatAndCategory(int promptCategoryId, int chatHistoryId) {
		s1.x_2 query = s1.x_2.f(2, "SELECT * FROM PromptChatMessageDb WHERE chatHistoryId = ? AND promptCategoryId = ? ORDER BY id");
		query.J(1, chatHistoryId);
		query.J(2, promptCategoryId);
		return s1.f_2.a(this.database, new String[] {"PromptChatMessageDb"}, new PromptMessagesByChatFlowQuery(this, query));
	}

	@Override
	public Object deletePromptMessageById(final int id, Continuation<? super Unit> continuation) {
		return s1.f_2.d(this.database, new Callable() {
			public Unit call() throws Exception {
				x1.f_2 acquire = PromptChatMessageDaoImpl.this.deleteByIdStatement.a();
				// Binding happens before the transaction begins, so a bind failure never opens
				// one.
				acquire.J(1, id);
				PromptChatMessageDaoImpl.this.database.beginTransaction();
				try {
					acquire.q();
					PromptChatMessageDaoImpl.this.database.setTransactionSuccessful();
					return Unit.INSTANCE;
				} finally {
					PromptChatMessageDaoImpl.this.database.endTransaction();
					PromptChatMessageDaoImpl.this.deleteByIdStatement.d(acquire);
				}
			}
		}, continuation);
	}

	@Override
	public Object updatePromptMessage(final PromptChatMessageDb promptChatMessageDb, Continuation<? super Unit> continuation) {
		return s1.f_2.d(this.database, new Callable() {
			public Unit call() throws Exception {
				PromptChatMessageDaoImpl.this.database.beginTransaction();
				try {
					PromptChatUpdateAdapter adapter = PromptChatMessageDaoImpl.this.updateAdapter;
					// The update statement is acquired inside the transaction and returned before
					// the transaction ends. A failed update skips setTransactionSuccessful and is
					// rolled back.
					x1.f_2 acquire = adapter.a();
					try {
						adapter.e(acquire, promptChatMessageDb);
						acquire.q();
					} finally {
						adapter.d(acquire);
					}
					PromptChatMessageDaoImpl.this.database.setTransactionSuccessful();
					return Unit.INSTANCE;
				} finally {
					PromptChatMessageDaoImpl.this.database.endTransaction();
				}
			}
		}, continuation);
	}
}
