package chat.db;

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
        // p() is reached only when the insert returns without throwing; k() sits in finally and
        // runs either way.
        ReminderDaoImpl dao = this.dao;
        s1.v_2 database = dao.database;
        database.c();
        try {
            // The long returned by g is the value boxed and returned.
            long insertAndReturnId = dao.reminderInsertAdapter.g(this.entity);
            database.p();
            return Long.valueOf(insertAndReturnId);
        } finally {
            database.k();
        }
    }
}
