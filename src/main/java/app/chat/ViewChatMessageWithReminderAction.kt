/*
 * Triggers one message's due reminder, checked against the current time.
 */
package app.chat

import app.chat.state.ChatListItem
import java.util.Calendar

class ViewChatMessageWithReminderAction(
    private val viewModel: ChatViewModel,
    private val reminderMessage: ChatListItem.Message,
) {
    suspend operator fun invoke() {
        // The time is read on each call, not when the action is built.
        viewModel.triggerDueReminder(reminderMessage, Calendar.getInstance())
    }
}
