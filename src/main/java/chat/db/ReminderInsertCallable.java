package chat.db;

import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

import db.entities.ReminderDb;

public final class ReminderInsertCallable implements Callable<Long> {
    public final ReminderDaoImpl dao;
    public final ReminderDb entity;

    public ReminderInsertCallable(ReminderDaoImpl reminderDaoImpl, ReminderDb reminderDb) {
        this.dao = reminderDaoImpl;
        this.entity = reminderDb;
    }

    @Override // java.util.concurrent.Callable
    public final Long call() {
        // setTransactionSuccessful() is reached only when the insert returns without throwing; endTransaction() sits in finally and
        // runs either way.
        RoomDatabase database = dao.database;
        database.beginTransaction();
        try {
            // The long returned by insertAndReturnId is the value boxed and returned.
            long insertAndReturnId = dao.reminderInsertAdapter.insertAndReturnId(this.entity);
            database.setTransactionSuccessful();
            return Long.valueOf(insertAndReturnId);
        } finally {
            database.endTransaction();
        }
    }
}
