package chat.db;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class ReminderDeleteByHistoryCallable implements Callable<Unit> {
    public final ReminderDaoImpl dao;
    public final int chatHistoryId;

    public ReminderDeleteByHistoryCallable(ReminderDaoImpl reminderDaoImpl, int i) {
        this.dao = reminderDaoImpl;
        this.chatHistoryId = i;
    }

    @Override // java.util.concurrent.Callable
    public final Unit call() {
        ReminderDaoImpl dao = this.dao;
        s1.z_2 query = dao.reminderDeleteByHistoryQuery;
        // The history id is bound before c(); afterwards k() and then d(acquire) run in finally,
        // so the statement is handed back on success or failure.
        x1.f_2 acquire = query.a();
        acquire.J(1, this.chatHistoryId);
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
