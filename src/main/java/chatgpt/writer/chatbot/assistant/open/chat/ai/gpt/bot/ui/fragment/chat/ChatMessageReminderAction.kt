package chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.chat

import androidx.lifecycle.lifecycleScope
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.chat.model.ChatItemUi
import insets.getImeInsets
import kotlinx.coroutines.launch
import utils.hideKeyboard

class ChatMessageReminderAction(
    private val fragment: ChatFragment,
) : (ChatItemUi.Message) -> Unit {
    override fun invoke(item: ChatItemUi.Message) {
        // A zero bottom IME inset means the keyboard is not shown
        val shouldShowTimePicker = fragment.binding.root.getImeInsets().bottom == 0
        if (shouldShowTimePicker) {
            fragment.viewModel.setReminder(item)
        } else {
            // When the keyboard is open, it is hidden first. The option is then handled in a
            // coroutine that is cancelled with the fragment.
            fragment.hideKeyboard()
            fragment.lifecycleScope.launch {
                fragment.viewModel.onReminderOptionClick(item)
            }
        }
    }
}
