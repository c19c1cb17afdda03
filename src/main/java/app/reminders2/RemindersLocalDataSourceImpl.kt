/*
 * Implements the reminder data source on top of one DAO taken from the chat database, converting
 * between MessageReminder and the stored row shape in both directions. Writes and single reads
 * suspend. The two observe methods return flows that convert rows only when collected.
 */
package app.reminders2

import app.model.MessageReminder
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.core.db.ChatDatabase
import db.entities.ReminderDb

class RemindersLocalDataSourceImpl(database: ChatDatabase) : RemindersLocalDataSource {

    private val dao = database.reminderDao()

    override suspend fun createReminder(reminder: MessageReminder): Int {
        val reminderDb = ReminderDb(id = reminder.reminderId, promptCategoryId = reminder.promptCategoryId, chatHistoryId = reminder.chatHistoryId, messageId = reminder.messageId, remindTime = reminder.remindTime)
        // The DAO result is converted with toInt before it is handed back to the caller.
        return dao.insertReminder(reminderDb).toInt()
    }

    override suspend fun clearAllReminders() {
        dao.deleteAllReminders()
    }

    override suspend fun clearAllRemindersForChat(chatId: Int) {
        dao.deleteRemindersByHistoryId(chatId)
    }

    override suspend fun deleteReminderById(reminderId: Int) {
        dao.deleteReminderById(reminderId)
    }

    override suspend fun getReminderById(reminderId: Int): MessageReminder? {
        // Returns null when the DAO finds no row, and otherwise maps the row.
        return dao.getReminderById(reminderId)?.toReminder()
    }

    override fun getAllReminders(): AllRemindersFlow {
        return AllRemindersFlow(dao.observeAllReminders())
    }

    override fun getRemindersForChat(chatId: Int): ChatRemindersFlow {
        return ChatRemindersFlow(dao.observeRemindersByChatId(chatId))
    }
}
