package chat.db;

import android.os.CancellationSignal;

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.core.db.ChatDatabase;

import db.entities.ReminderDb;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class ReminderDaoImpl extends ReminderDao {
    public final s1.v_2 database;
    public final ReminderInsertAdapter reminderInsertAdapter;
    public final ReminderDeleteByIdQuery reminderDeleteByIdQuery;
    public final ReminderDeleteByHistoryQuery reminderDeleteByHistoryQuery;
    public final ReminderDeleteAllQuery reminderDeleteAllQuery;

    /**
     * Every query object is built over the same database instance, so all reminder work goes
     * through one connection owner.
     */
    public ReminderDaoImpl(ChatDatabase database) {
        this.database = database;
        this.reminderInsertAdapter = new ReminderInsertAdapter(database);
        this.reminderDeleteByIdQuery = new ReminderDeleteByIdQuery(database);
        this.reminderDeleteByHistoryQuery = new ReminderDeleteByHistoryQuery(database);
        this.reminderDeleteAllQuery = new ReminderDeleteAllQuery(database);
    }

    @Override
    public final lh.h0_2 observeAllReminders() {
        // The table name list names the same table the SQL reads; keep the two matched if the
        // query changes.
        final s1.x_2 f = s1.x_2.f(0, "SELECT * FROM ReminderDb");
        return s1.f_2.a(this.database, new String[]{"ReminderDb"}, new AllRemindersCallable(this, f));
    }

    @Override
    public final lh.h0_2 observeRemindersByChatId(int i) {
        // The first argument is the placeholder count; the one "?" is bound at position 1.
        final s1.x_2 f = s1.x_2.f(1, "SELECT * FROM ReminderDb WHERE chatHistoryId = ?");
        f.J(1, i);
        return s1.f_2.a(this.database, new String[]{"ReminderDb"}, new RemindersByHistoryCallable(this, f));
    }

    @Override
    public final Object deleteAllReminders(DeleteAllRemindersContinuation continuation) {
        return s1.f_2.d(this.database, new ReminderDeleteAllCallable(this), continuation);
    }

    @Override
    public final Object deleteRemindersByHistoryId(int i, DeleteRemindersByHistoryIdContinuation continuation) {
        return s1.f_2.d(this.database, new ReminderDeleteByHistoryCallable(this, i), continuation);
    }

    @Override
    public final Object deleteReminderById(final int i, fe.d_2<? super Unit> continuation) {
        // i is captured by the anonymous callable, so it must stay final.
        Callable<Unit> deleteCallable = new Callable<Unit>() {
            @Override
            public final Unit call() {
                s1.z_2 query = ReminderDaoImpl.this.reminderDeleteByIdQuery;
                x1.f_2 acquire = query.a();
                // The id is bound before c(), so a binding error happens before k() is reachable.
                acquire.J(1, i);
                s1.v_2 db = ReminderDaoImpl.this.database;
                db.c();
                try {
                    acquire.q();
                    db.p();
                    return Unit.INSTANCE;
                } finally {
                    db.k();
                    // d() follows k() in finally, so the acquired statement is handed back even if
                    // the delete throws.
                    query.d(acquire);
                }
            }
        };
        return s1.f_2.d(this.database, deleteCallable, continuation);
    }

    @Override
    public final Object getReminderById(int i, GetReminderByIdContinuation continuation) {
        // At most one row is used; an unknown id yields null.
        final s1.x_2 f = s1.x_2.f(1, "SELECT * FROM ReminderDb WHERE id = ?");
        f.J(1, i);
        // A fresh CancellationSignal is made for each lookup and is not shared between calls.
        CancellationSignal cancellationSignal = new CancellationSignal();
        return s1.f_2.c(this.database, cancellationSignal, new ReminderByIdCallable(this, f), continuation);
    }

    @Override
    public final Object insertReminder(ReminderDb reminderDb, InsertReminderContinuation continuation) {
        return s1.f_2.d(this.database, new ReminderInsertCallable(this, reminderDb), continuation);
    }
}
