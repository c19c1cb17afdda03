package db.entities

/**
 * Points at one message by messageId; only promptCategoryId may be null.
 */
data class ReminderDb(
    val id: Int,
    val promptCategoryId: Int?,
    val chatHistoryId: Int,
    val messageId: Int,
    val remindTime: Long
)
