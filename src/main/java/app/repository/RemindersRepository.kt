/*
 * Reads and deletes reminders by reminder or chat id. createReminder takes a message id, a
 * nullable promptCategoryId, a chat history id and remindTime, and returns no id, unlike
 * RemindersLocalDataSource.createReminder.
 */
package app.repository

import app.model.MessageReminder
import kotlinx.coroutines.flow.Flow

/**
 * Reminders set on chat messages, each with its alarm.
 */
interface RemindersRepository {
    suspend fun deleteReminderById(id: Int)
    suspend fun getReminderById(id: Int): MessageReminder?
    fun getAllReminders(): Flow<List<MessageReminder>>
    fun getRemindersForChat(chatId: Int): Flow<List<MessageReminder>>
    suspend fun clearAllRemindersForChat(chatId: Int)
    suspend fun clearAllReminders()
    suspend fun createReminder(messageId: Int, promptCategoryId: Int?, chatHistoryId: Int, remindTime: Long)
    suspend fun restartRemindersAlarms()
}
