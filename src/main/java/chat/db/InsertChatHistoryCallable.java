package chat.db;

import db.entities.ChatHistoryDb;

import java.util.concurrent.Callable;

/**
 * Inserts one chat history row and returns its new id.
 */
public final class InsertChatHistoryCallable implements Callable<Long> {
	public final ChatHistoryDaoImpl dao;
	public final ChatHistoryDb chatHistory;

	public InsertChatHistoryCallable(ChatHistoryDaoImpl chatHistoryDaoImpl, ChatHistoryDb chatHistoryDb) {
		this.dao = chatHistoryDaoImpl;
		this.chatHistory = chatHistoryDb;
	}

	@Override
	public Long call() throws Exception {
		this.dao.database.beginTransaction();
		try {
			// insertAndReturnId returns the id of the inserted row. If it throws, the transaction ends without
			// being marked successful and the insert is rolled back.
			long id = this.dao.insertAdapter.insertAndReturnId(this.chatHistory);
			this.dao.database.setTransactionSuccessful();
			return Long.valueOf(id);
		} finally {
			this.dao.database.endTransaction();
		}
	}
}
