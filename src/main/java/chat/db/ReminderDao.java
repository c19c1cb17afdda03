package chat.db;

import db.entities.ReminderDb;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

/**
 * Contract for reminder storage. The methods other than the observe methods finish through their
 * continuation argument.
 */
public abstract class ReminderDao {

    public abstract Object deleteReminderById(int id, @NotNull fe.d_2<? super Unit> p1);

    public abstract Object getReminderById(int id, @NotNull GetReminderByIdContinuation continuation);

    public abstract Object getRemindersByMessageId(int messageId, @NotNull GetRemindersByMessageIdContinuation continuation);

    public abstract Object insertReminder(@NotNull InsertReminderContinuation continuation);

    @NotNull
    public abstract lh.h0_2 observeAllReminders();

    /**
     * Filters by chat history id, while getRemindersByMessageId filters by message id.
     */
    @NotNull
    public abstract lh.h0_2 observeRemindersByChatId(int chatHistoryId);

    public abstract Object updateReminder(@NotNull ReminderDb reminder, @NotNull UpdateReminderContinuation continuation);
}
