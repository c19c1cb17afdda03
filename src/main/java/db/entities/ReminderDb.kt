/*
 * Database row for a reminder at remindTime on one message in a chat history; the category is
 * optional.
 */
package db.entities

data class ReminderDb(
    @JvmField val id: Int,
    @JvmField val promptCategoryId: Int?,
    @JvmField val chatHistoryId: Int,
    @JvmField val messageId: Int,
    @JvmField val remindTime: Long
)
