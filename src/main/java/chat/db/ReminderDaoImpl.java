/*
 * Implements ReminderDao on Room. The observe methods bind a RoomSQLiteQuery and pass it to a
 * callable that CoroutinesRoom.createFlow runs again whenever ReminderDb changes; one-shot reads
 * and writes go through CoroutinesRoom.execute. Each write callable uses either one of the shared
 * delete statements or the insert adapter built in the constructor, and runs it inside a
 * transaction. On exit it ends the transaction and releases any statement it acquired. The
 * statements and the adapter are created once per DAO and reused by every call.
 */
package chat.db;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import android.os.CancellationSignal;

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.core.db.ChatDatabase;

import db.entities.ReminderDb;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class ReminderDaoImpl extends ReminderDao {
    /**
     * Every callable here reaches the database through this field.
     */
    public final RoomDatabase database;
    public final ReminderInsertAdapter reminderInsertAdapter;
    public final ReminderDeleteByIdQuery reminderDeleteByIdQuery;
    public final ReminderDeleteByHistoryQuery reminderDeleteByHistoryQuery;
    public final ReminderDeleteAllQuery reminderDeleteAllQuery;

    /**
     * All four helpers are bound to the same database instance passed in here.
     */
    public ReminderDaoImpl(ChatDatabase database) {
        this.database = database;
        this.reminderInsertAdapter = new ReminderInsertAdapter(database);
        this.reminderDeleteByIdQuery = new ReminderDeleteByIdQuery(database);
        this.reminderDeleteByHistoryQuery = new ReminderDeleteByHistoryQuery(database);
        this.reminderDeleteAllQuery = new ReminderDeleteAllQuery(database);
    }

    @Override
    public final Flow<List<ReminderDb>> observeAllReminders() {
        // No bind arguments are needed, because the whole table is observed.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM ReminderDb", 0);
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"ReminderDb"}, new ReminderListQuery(this, query));
    }

    @Override
    public final Flow<List<ReminderDb>> observeRemindersByChatId(int chatHistoryId) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM ReminderDb WHERE chatHistoryId = ?", 1);
        // The int id widens to a long for binding; for example, chatHistoryId 7 binds as 7L.
        query.bindLong(1, chatHistoryId);
        // Only ReminderDb is observed, so changes to other tables do not trigger a new emission.
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"ReminderDb"}, new RemindersByChatIdQuery(this, query));
    }

    @Override
    public final Object deleteAllReminders(Continuation<? super Unit> continuation) {
        // The delete callable opens its own transaction, so execute is passed false.
        return CoroutinesRoom.execute(this.database, false, new ReminderDeleteAllCallable(this), continuation);
    }

    @Override
    public final Object deleteRemindersByHistoryId(int chatHistoryId, Continuation<? super Unit> continuation) {
        // Every reminder with this chatHistoryId is removed, and an id with no reminders deletes
        // nothing.
        return CoroutinesRoom.execute(this.database, false, new ReminderDeleteByHistoryCallable(this, chatHistoryId), continuation);
    }

    @Override
    public final Object deleteReminderById(final int id, Continuation<? super Unit> continuation) {
        // id is captured by the anonymous callable, so it must stay final.
        Callable<Unit> deleteCallable = new Callable<Unit>() {
            @Override
            public final Unit call() {
                SharedSQLiteStatement query = ReminderDaoImpl.this.reminderDeleteByIdQuery;
                SupportSQLiteStatement statement = query.acquire();
                // The id is bound before beginTransaction(), so a binding error happens before endTransaction() is reachable.
                statement.bindLong(1, id);
                RoomDatabase db = ReminderDaoImpl.this.database;
                db.beginTransaction();
                try {
                    // Deleting an id that does not exist affects zero rows and is not treated as
                    // an error.
                    statement.executeUpdateDelete();
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                    // release() follows endTransaction() in finally, so the acquired statement is handed back even if
                    // the delete throws.
                    query.release(statement);
                }
            }
        };
        return CoroutinesRoom.execute(this.database, false, deleteCallable, continuation);
    }

    @Override
    public final Object getReminderById(int id, Continuation<? super ReminderDb> continuation) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM ReminderDb WHERE id = ?", 1);
        query.bindLong(1, id);
        // A fresh cancellation signal lets Room stop the query when the calling coroutine is
        // cancelled.
        CancellationSignal cancellationSignal = new CancellationSignal();
        // ReminderByIdCallable releases the query itself after its single run.
        return CoroutinesRoom.execute(this.database, false, cancellationSignal, new ReminderByIdCallable(this, query), continuation);
    }

    @Override
    public final Object insertReminder(ReminderDb reminderDb, Continuation<? super Long> continuation) {
        // The call resumes with the row id that insertAndReturnId returns.
        return CoroutinesRoom.execute(this.database, false, new ReminderInsertCallable(this, reminderDb), continuation);
    }

    /**
     * No type converters are needed, because every reminder column is bound as an integer or a
     * long.
     */
    public static java.util.List<Class<?>> getRequiredConverters() {
        return java.util.Collections.emptyList();
    }
}
