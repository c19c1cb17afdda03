/*
 * Handles the reminder action on a chat message. When the keyboard is hidden, the message goes
 * straight to viewModel.setReminder. Otherwise the keyboard is hidden first and
 * reminderOptionClick runs in the fragment's lifecycleScope.
 */
package chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.chat

import androidx.lifecycle.lifecycleScope
import app.chat.reminderOptionClick
import app.chat.state.ChatListItem
import app.fragment.hideKeyboard
import app.ui.helpers.getImeInsets
import kotlinx.coroutines.launch

class ChatMessageReminderAction(
    private val fragment: ChatFragment,
) : (ChatListItem.Message) -> Unit {
    override fun invoke(item: ChatListItem.Message) {
        // A zero bottom IME inset means the keyboard is not shown
        val shouldShowTimePicker = fragment.binding.root.getImeInsets().bottom == 0
        if (shouldShowTimePicker) {
            fragment.viewModel.setReminder(item)
        } else {
            fragment.hideKeyboard()
            // Using lifecycleScope cancels the click handling if the fragment is destroyed.
            fragment.lifecycleScope.launch {
                reminderOptionClick(fragment, item)
            }
        }
    }
}
