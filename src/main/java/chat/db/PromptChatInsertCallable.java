/*
 * Inserts one PromptChatMessageDb through the DAO's insert adapter, inside a transaction opened
 * and closed here, and returns the new row id boxed as a Long.
 */
package chat.db;

import db.entities.PromptChatMessageDb;

import java.util.concurrent.Callable;

public final class PromptChatInsertCallable implements Callable {
  public final PromptChatMessageDaoImpl dao;
  public final PromptChatMessageDb message;

  public PromptChatInsertCallable(PromptChatMessageDaoImpl promptChatMessageDaoImpl, PromptChatMessageDb promptChatMessageDb) {
    this.dao = promptChatMessageDaoImpl;
    this.message = promptChatMessageDb;
  }

  @Override
  public final Object call() {
    this.dao.database.beginTransaction();
    try {
      // insertAndReturnId gives the row id of the inserted message, which becomes the callable's
      // result.
      long rowId = this.dao.insertAdapter.insertAndReturnId(this.message);
      // setTransactionSuccessful() is skipped when the insert throws, while endTransaction() in finally always runs.
      this.dao.database.setTransactionSuccessful();
      return Long.valueOf(rowId);
    } finally {
      this.dao.database.endTransaction();
    }
  }
}
