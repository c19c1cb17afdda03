/*
 * Declares the coroutine-style data access contract for reminders. One-shot methods take a
 * Continuation and return Object, following the Kotlin suspend calling convention, while the two
 * observe methods return Flows of ReminderDb lists.
 */
package chat.db;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import java.util.List;

import db.entities.ReminderDb;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public abstract class ReminderDao {

    public abstract Object deleteReminderById(int id, @NotNull Continuation<? super Unit> continuation);

    public abstract Object getReminderById(int id, @NotNull Continuation<? super ReminderDb> continuation);

    public abstract Object deleteRemindersByHistoryId(int chatHistoryId, @NotNull Continuation<? super Unit> continuation);

    /**
     * The Continuation is typed to receive the inserted reminder's id as a Long.
     */
    public abstract Object insertReminder(@NotNull ReminderDb reminder, @NotNull Continuation<? super Long> continuation);

    @NotNull
    public abstract Flow<List<ReminderDb>> observeAllReminders();

    /**
     * Filters by chat history id.
     */
    @NotNull
    public abstract Flow<List<ReminderDb>> observeRemindersByChatId(int chatHistoryId);

    public abstract Object deleteAllReminders(@NotNull Continuation<? super Unit> continuation);
}
