package chat.db;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class ReminderDeleteByHistoryCallable implements Callable<Unit> {
    public final ReminderDaoImpl dao;
    public final int chatHistoryId;

    public ReminderDeleteByHistoryCallable(ReminderDaoImpl reminderDaoImpl, int chatHistoryId) {
        this.dao = reminderDaoImpl;
        this.chatHistoryId = chatHistoryId;
    }

    @Override // java.util.concurrent.Callable
    public final Unit call() {
        SharedSQLiteStatement query = dao.reminderDeleteByHistoryQuery;
        // The history id is bound before beginTransaction(); afterwards endTransaction() and then release(statement) run in finally,
        // so the statement is handed back on success or failure.
        SupportSQLiteStatement statement = query.acquire();
        statement.bindLong(1, this.chatHistoryId);
        RoomDatabase database = dao.database;
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            database.endTransaction();
            query.release(statement);
        }
    }
}
