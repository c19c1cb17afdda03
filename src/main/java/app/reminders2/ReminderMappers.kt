/*
 * Builds a MessageReminder from a stored reminder row, passing the row id as reminderId and the
 * other four fields unchanged.
 */
package app.reminders2

import app.model.MessageReminder
import db.entities.ReminderDb

fun ReminderDb.toReminder(): MessageReminder {
    return MessageReminder(reminderId = id, promptCategoryId = promptCategoryId, chatHistoryId = chatHistoryId, messageId = messageId, remindTime = remindTime)
}
