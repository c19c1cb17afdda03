package app.db.binding;

/**
 * Sets and cancels the alarm of a reminder, by the reminder's id.
 */
public interface RemindersAlarmManager {
    void cancelReminder(int reminderId);
    void setReminder(int reminderId, long remindTime);
}
