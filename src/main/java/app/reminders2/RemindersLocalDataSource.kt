package app.reminders2

import app.model.MessageReminder
import kotlinx.coroutines.flow.Flow

/**
 * Reminder rows in the app's database, as [MessageReminder]s.
 */
interface RemindersLocalDataSource {
    /** Returns the id of the stored reminder. */
    suspend fun createReminder(reminder: MessageReminder): Int
    suspend fun clearAllReminders()
    suspend fun clearAllRemindersForChat(chatId: Int)
    suspend fun deleteReminderById(reminderId: Int)
    suspend fun getReminderById(reminderId: Int): MessageReminder?
    fun getAllReminders(): Flow<List<MessageReminder>>
    fun getRemindersForChat(chatId: Int): Flow<List<MessageReminder>>
}
