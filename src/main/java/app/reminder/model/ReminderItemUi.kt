/*
 * Display model for one reminder, tied by id to a message and a chat history, with an optional
 * category and icon.
 */
package app.reminder.model

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.model.UiText
import java.util.Calendar

data class ReminderItemUi(
    val id: Int,
    val promptCategoryId: Int?,
    val messageId: Int,
    val chatHistoryId: Int,
    val iconRes: Int?,
    val title: UiText,
    val text: UiText,
    val timeStamp: Calendar,
    val isExpired: Boolean
)
