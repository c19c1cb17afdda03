/*
 * Holds one history entry ready for display: ids, an optional icon resource, title and text, time
 * and reminder state.
 */
package app.history.ui

import androidx.annotation.DrawableRes
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.model.UiText
import java.util.Calendar

data class HistoryItemUi(
    val id: Int,
    val promptCategoryId: Int?,
    @DrawableRes val iconRes: Int?,
    val title: UiText,
    val text: UiText,
    val timeStamp: Calendar,
    val remindersState: RemindersState,
)
