package chat.db;

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.core.db.ChatDatabase;

import db.entities.ChatHistoryDb;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Chat history storage over the given database. Each write runs one of the statements built in the
 * constructor, and each finishes through the continuation passed in.
 */
public final class ChatHistoryDaoImpl extends ChatHistoryDao {
    public final s1.v_2 database;
    public final ChatHistoryInsertAdapter insertAdapter;
    public final DeleteAllChatHistoryStatement deleteAllStatement;
    public final DeleteChatHistoryByIdStatement deleteByIdStatement;

    public ChatHistoryDaoImpl(ChatDatabase chatDatabase) {
    this.database = chatDatabase;
    this.insertAdapter = new ChatHistoryInsertAdapter(chatDatabase);
    this.deleteAllStatement = new DeleteAllChatHistoryStatement(chatDatabase);
    this.deleteByIdStatement = new DeleteChatHistoryByIdStatement(chatDatabase);
  }

  @Override
  public final lh.h0_2 observeAllChatHistories() {
    // Rows come back ordered by id. If the SQL changes, keep the table name array in step with the
    // FROM clause.
    return s1.f_2.a(this.database, new String[]{"ChatHistoryDb"}, new ChatHistoryListQuery(this, s1.x_2.f(0, "SELECT * FROM ChatHistoryDb ORDER BY id")));
  }

  @Override
  public final Object deleteAllChatHistories(fe.d_2<? super Unit> continuation) {
    return s1.f_2.d(this.database, new Callable() {
      @Override
      public final Object call() {
        s1.z_2 statement = ChatHistoryDaoImpl.this.deleteAllStatement;
        x1.f_2 sqliteStatement = statement.a();
        // c() comes after the statement is acquired and before it runs. p() is reached only when
        // q() returns without throwing. k() and the statement hand-back in finally run in every
        // case.
        ChatHistoryDaoImpl.this.database.c();
        try {
          sqliteStatement.q();
          ChatHistoryDaoImpl.this.database.p();
          return Unit.INSTANCE;
        } finally {
          ChatHistoryDaoImpl.this.database.k();
          statement.d(sqliteStatement);
        }
      }
    }, continuation);
  }

  @Override
  public final Object insertChatHistory(final ChatHistoryDb chatHistoryDb, InsertChatHistoryContinuation continuation) {
    return s1.f_2.d(this.database, new InsertChatHistoryCallable(this, chatHistoryDb), continuation);
  }

  @Override
  public final Object deleteChatHistoryById(final int id, fe.d_2<? super Unit> continuation) {
    return s1.f_2.d(this.database, new Callable() {
      @Override
      public final Object call() {
        s1.z_2 statement = ChatHistoryDaoImpl.this.deleteByIdStatement;
        x1.f_2 sqliteStatement = statement.a();
        // The id fills the only placeholder, at position 1, before c() is called.
        sqliteStatement.J(1, id);
        ChatHistoryDaoImpl.this.database.c();
        try {
          sqliteStatement.q();
          ChatHistoryDaoImpl.this.database.p();
          return Unit.INSTANCE;
        } finally {
          ChatHistoryDaoImpl.this.database.k();
          statement.d(sqliteStatement);
        }
      }
    }, continuation);
  }
}
