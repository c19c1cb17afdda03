package chat.db;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class ReminderDeleteAllCallable implements Callable<Unit> {
    public final ReminderDaoImpl dao;

    public ReminderDeleteAllCallable(ReminderDaoImpl reminderDaoImpl) {
        this.dao = reminderDaoImpl;
    }

    @Override // java.util.concurrent.Callable
    public final Unit call() {
        SharedSQLiteStatement query = dao.reminderDeleteAllQuery;
        // Nothing is bound because the SQL has no placeholder; release(statement) in finally hands the
        // statement back even when the delete throws.
        SupportSQLiteStatement statement = query.acquire();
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
