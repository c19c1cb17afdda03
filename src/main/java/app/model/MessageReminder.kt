/*
 * Links a reminder time to one message in a chat history, with an optional prompt category.
 */
package app.model

data class MessageReminder(
    val reminderId: Int,
    val promptCategoryId: Int?,
    val chatHistoryId: Int,
    val messageId: Int,
    val remindTime: Long
)
