/*
 * Asks the view model to trigger due reminders for messages that have a reminder set, within an
 * index window over the chat list.
 */
package app.chat

import app.chat.state.ChatListItem
import java.util.Calendar

internal class ViewChatMessagePositionsAction(
    private val startIndex: Int,
    private val endIndex: Int,
    private val messages: List<ChatListItem>,
    private val viewModel: ChatViewModel,
    private val now: Calendar,
) {
    suspend operator fun invoke() {
        // endIndex is clamped to the last index, so 10 over 5 items scans 0..4, and an empty list
        // gives no iterations.
        for (i in startIndex..endIndex.coerceAtMost(messages.lastIndex)) {
            val item = messages[i]
            if (item is ChatListItem.Message && item.isReminderSet) {
                viewModel.triggerDueReminder(item, now)
            }
        }
    }
}
