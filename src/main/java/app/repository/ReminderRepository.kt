/*
 * Keeps stored message reminders and their scheduled alarms in step by pairing each change to the
 * local data source with a call on the alarm manager that uses the same reminder id. New reminders
 * are stored first, and their alarm is set under the id the store returns. Bulk clears read one
 * snapshot of the affected reminders with first() so that their alarms can be cancelled before the
 * rows are removed.
 */
package app.repository

import app.db.binding.RemindersAlarmManager
import app.model.MessageReminder
import app.reminders2.RemindersLocalDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import java.util.Calendar

class ReminderRepository(private val localDataSource: RemindersLocalDataSource, private val remindersAlarmManager: RemindersAlarmManager) : RemindersRepository {

    override suspend fun deleteReminderById(id: Int) {
        withContext(Dispatchers.IO) {
            localDataSource.deleteReminderById(id)
            // The alarm for this id is cleared through cancelReminder after its row is deleted.
            remindersAlarmManager.cancelReminder(id)
        }
    }

    override suspend fun getReminderById(id: Int): MessageReminder? = withContext(Dispatchers.IO) { localDataSource.getReminderById(id) }

    override fun getAllReminders(): Flow<List<MessageReminder>> = localDataSource.getAllReminders().flowOn(Dispatchers.IO)

    override fun getRemindersForChat(chatId: Int): Flow<List<MessageReminder>> = localDataSource.getRemindersForChat(chatId).flowOn(Dispatchers.IO)
    override suspend fun clearAllRemindersForChat(chatId: Int) {
     
        // The snapshot must be taken before clearAllRemindersForChat runs, because afterwards the
        // chat's list would no longer hold the ids whose alarms need cancelling.
        localDataSource.getRemindersForChat(chatId).first().forEach {
            remindersAlarmManager.cancelReminder(it.reminderId)
        }
        localDataSource.clearAllRemindersForChat(chatId)
    }
    
    override suspend fun clearAllReminders() {
        localDataSource.getAllReminders().first().forEach {
            remindersAlarmManager.cancelReminder(it.reminderId)
        }
        localDataSource.clearAllReminders()
    }
    

    override suspend fun createReminder(
        messageId: Int,
        promptCategoryId: Int?,
        chatHistoryId: Int,
        remindTime: Long
    ) {
        withContext(Dispatchers.IO) {
            // The alarm is keyed by the id that createReminder returns, not by the 0 placed in the
            // new MessageReminder.
            val reminderId = localDataSource.createReminder(MessageReminder( 0, promptCategoryId, chatHistoryId, messageId, remindTime))
            remindersAlarmManager.setReminder(reminderId, remindTime)
            reminderId
        }
    }

    override suspend fun restartRemindersAlarms() {
        val reminders = localDataSource.getAllReminders().first()
        val currentDateTime = Calendar.getInstance() 
        for (reminder in reminders) {
            // Only strictly future times get an alarm: with the time now at 1000 ms, a reminder at
            // 1000 is skipped and one at 1001 is scheduled. Past reminders are left in storage.
            if (reminder.remindTime > currentDateTime.timeInMillis ) {
                remindersAlarmManager.setReminder(reminder.reminderId, reminder.remindTime)
            }
        }
    }
}
