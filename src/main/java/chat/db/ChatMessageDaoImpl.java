package chat.db;

import android.os.CancellationSignal;

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.core.db.ChatDatabase;

import db.entities.ChatMessageDb;

import app.lookup.MessageKindLookup;

import java.util.concurrent.Callable;

import kotlin.Unit;

import repository.LoadChatMessagesContinuation;
import repository.LoadLatestMessagesContinuation;

/**
 * Chat message storage over the given database. Reads map rows through MessageKindLookup, and
 * writes use the statements and adapters built in the constructor.
 */
public final class ChatMessageDaoImpl extends ChatMessageDao {

    public final MessageKindLookup messageTypeConverter;
    public final s1.v_2 database;
    public final ChatMessageInsertAdapter insertAdapter;
    public final ChatMessageUpdateAdapter updateAdapter;
    public final ChatMessageDeleteByHistoryQuery deleteByIdStatement;
    public final ChatMessageDeleteAllQuery deleteAllStatement;
    public final ChatMessageDeleteByIdQuery deleteByChatIdStatement;

    public ChatMessageDaoImpl(ChatDatabase chatDatabase) {
    this.messageTypeConverter = new MessageKindLookup();
    this.database = chatDatabase;
    this.insertAdapter = new ChatMessageInsertAdapter(this, chatDatabase);
    this.updateAdapter = new ChatMessageUpdateAdapter(this, chatDatabase);
    this.deleteByIdStatement = new ChatMessageDeleteByHistoryQuery(chatDatabase);
    this.deleteAllStatement = new ChatMessageDeleteAllQuery(chatDatabase);
    this.deleteByChatIdStatement = new ChatMessageDeleteByIdQuery(chatDatabase);
  }

  @Override
  public final Object insertMessage(final ChatMessageDb chatMessageDb, InsertMessageContinuation continuation) {
    return s1.f_2.d(this.database, new ChatMessageInsertCallable(this, chatMessageDb), continuation);
  }

  @Override
  public final lh.h0_2 observeAllMessages() {
    return s1.f_2.a(this.database, new String[]{"ChatMessageDb"}, new ChatMessageListQuery(this, s1.x_2.f(0, "SELECT * FROM ChatMessageDb ORDER BY id")));
  }

  @Override
  public final lh.h0_2 observeMessagesByChatId(int chatHistoryId) {
    // The id is bound once here, and every later emission reuses this same query, so a different
    // chat needs a new call.
    s1.x_2 query = s1.x_2.f(1, "SELECT * FROM ChatMessageDb WHERE chatHistoryId = ? ORDER BY id");
    query.J(1, chatHistoryId);
    return s1.f_2.a(this.database, new String[]{"ChatMessageDb"}, new ChatMessagesByHistoryIdQuery(this, query));
  }

  @Override
  public final Object deleteAllMessages(fe.d_2<? super Unit> continuation) {
    return s1.f_2.d(this.database, new Callable() {
      @Override
      public final Object call() {
        s1.z_2 statement = ChatMessageDaoImpl.this.deleteAllStatement;
        x1.f_2 sqliteStatement = statement.a();
        // c() follows statement acquisition. p() runs only after q() succeeds, while k() and the
        // hand-back through d() always run.
        ChatMessageDaoImpl.this.database.c();
        try {
          sqliteStatement.q();
          ChatMessageDaoImpl.this.database.p();
          return Unit.INSTANCE;
        } finally {
          ChatMessageDaoImpl.this.database.k();
          statement.d(sqliteStatement);
        }
      }
    }, continuation);
  }

  @Override
  public final Object deleteMessageById(final int id, fe.d_2<? super Unit> continuation) {
    return s1.f_2.d(this.database, new Callable() {
      @Override
      public final Object call() {
        s1.z_2 statement = ChatMessageDaoImpl.this.deleteByIdStatement;
        x1.f_2 sqliteStatement = statement.a();
        // The id fills placeholder 1 before c() is called.
        sqliteStatement.J(1, id);
        ChatMessageDaoImpl.this.database.c();
        try {
          sqliteStatement.q();
          ChatMessageDaoImpl.this.database.p();
          return Unit.INSTANCE;
        } finally {
          ChatMessageDaoImpl.this.database.k();
          statement.d(sqliteStatement);
        }
      }
    }, continuation);
  }

  @Override
  public final Object getMessagesByChatId(int chatHistoryId, LoadChatMessagesContinuation continuation) {
    // This is the same SQL as observeMessagesByChatId, but it is read once;
    // CancellableChatMessagesQuery releases the query after that read.
    s1.x_2 query = s1.x_2.f(1, "SELECT * FROM ChatMessageDb WHERE chatHistoryId = ? ORDER BY id");
    query.J(1, chatHistoryId);
    return s1.f_2.c(this.database, new CancellationSignal(), new CancellableChatMessagesQuery(this, query), continuation);
  }

  @Override
  public final Object getLatestMessages(int limit, int chatHistoryId, LoadLatestMessagesContinuation continuation) {
    // Descending id order means the result starts with the highest id: ids 1 to 10 with limit 3
    // give 10, 9, 8. In SQLite a negative LIMIT sets no upper bound.
    s1.x_2 query = s1.x_2.f(2, "SELECT * FROM ChatMessageDb WHERE chatHistoryId = ? ORDER BY id DESC LIMIT ?");
    // The chat history id fills the first placeholder, the limit the second.
    query.J(1, chatHistoryId);
    query.J(2, limit);
    return s1.f_2.c(this.database, new CancellationSignal(), new LatestChatMessagesQuery(this, query), continuation);
  }

  @Override
  public final Object getMessageById(int id, GetMessageByIdContinuation continuation) {
    // Yields null when no message has this id.
    s1.x_2 query = s1.x_2.f(1, "SELECT * FROM ChatMessageDb WHERE id = ?");
    query.J(1, id);
    return s1.f_2.c(this.database, new CancellationSignal(), new ChatMessageByIdQuery(this, query), continuation);
  }

  @Override
  public final Object deleteMessagesByChatId(final int id, fe.d_2<? super Unit> continuation) {
    return s1.f_2.d(this.database, new Callable() {
      @Override
      public final Object call() {
        s1.z_2 statement = ChatMessageDaoImpl.this.deleteByChatIdStatement;
        x1.f_2 sqliteStatement = statement.a();
        sqliteStatement.J(1, id);
        ChatMessageDaoImpl.this.database.c();
        try {
          sqliteStatement.q();
          ChatMessageDaoImpl.this.database.p();
          return Unit.INSTANCE;
        } finally {
          ChatMessageDaoImpl.this.database.k();
          statement.d(sqliteStatement);
        }
      }
    }, continuation);
  }

  @Override
  public final Object updateMessage(final ChatMessageDb chatMessageDb, fe.d_2<? super Unit> continuation) {
    return s1.f_2.d(this.database, new Callable() {
      @Override
      public final Object call() {
        // Unlike the delete methods, c() here comes before the adapter's statement is acquired.
        // The statement goes back through d() on both paths, and k() always runs last.
        ChatMessageDaoImpl.this.database.c();
        try {
          ChatMessageUpdateAdapter chatMessageUpdateAdapter = ChatMessageDaoImpl.this.updateAdapter;
          ChatMessageDb message = chatMessageDb;
          x1.f_2 sqliteStatement = chatMessageUpdateAdapter.a();
          try {
            chatMessageUpdateAdapter.e(sqliteStatement, message);
            sqliteStatement.q();
            // d() is called before p() on success, so p() is never reached after e() or q()
            // throws.
            chatMessageUpdateAdapter.d(sqliteStatement);
            ChatMessageDaoImpl.this.database.p();
            return Unit.INSTANCE;
          } catch (Throwable th) {
            chatMessageUpdateAdapter.d(sqliteStatement);
            throw th;
          }
        } finally {
          ChatMessageDaoImpl.this.database.k();
        }
      }
    }, continuation);
  }
}
