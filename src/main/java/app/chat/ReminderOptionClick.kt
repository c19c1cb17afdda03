/*
 * Waits 400 ms, then sets a reminder for the given message. If the coroutine is cancelled during
 * the wait, no reminder is set.
 */
package app.chat

import app.chat.state.ChatListItem
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.chat.ChatFragment
import kotlinx.coroutines.delay

suspend fun reminderOptionClick(
    chatFragment: ChatFragment,
    message: ChatListItem.Message,
) {
    delay(400L)
    chatFragment.viewModel.setReminder(message)
}
