package chat.db;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class ReminderDeleteAllCallable implements Callable<Unit> {
    public final ReminderDaoImpl dao;

    public ReminderDeleteAllCallable(ReminderDaoImpl reminderDaoImpl) {
        this.dao = reminderDaoImpl;
    }

    @Override // java.util.concurrent.Callable
    public final Unit call() {
        ReminderDaoImpl dao = this.dao;
        s1.z_2 query = dao.reminderDeleteAllQuery;
        // Nothing is bound because the SQL has no placeholder; d(acquire) in finally hands the
        // statement back even when the delete throws.
        x1.f_2 acquire = query.a();
        s1.v_2 database = dao.database;
        database.c();
        try {
            acquire.q();
            database.p();
            return Unit.INSTANCE;
        } finally {
            database.k();
            query.d(acquire);
        }
    }
}
