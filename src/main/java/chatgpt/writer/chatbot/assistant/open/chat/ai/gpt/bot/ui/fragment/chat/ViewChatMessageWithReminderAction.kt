/*
 * Opens a message only when its id matches selectedMessageId. On a match the selection is cleared
 * and viewChatMessage runs in viewModelScope; any other message is ignored.
 */
package chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.chat

import androidx.lifecycle.viewModelScope
import app.chat.ChatViewModel
import app.chat.state.ChatListItem
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ViewChatMessageWithReminderAction(
    private val viewModel: ChatViewModel
) : (ChatListItem.Message) -> Unit {
    override fun invoke(message: ChatListItem.Message) {
        val messageId = message.id
        viewModel.selectedMessageId.let {
            // Only the message currently selected for its reminder is opened
            if (messageId == it.value) {
                // The selection is cleared before launching, so a second invocation for the same
                // message does nothing.
                it.update { null }
                viewModel.viewModelScope.launch {
                    viewModel.viewChatMessage(message)
                }
            }
        }
    }
}
