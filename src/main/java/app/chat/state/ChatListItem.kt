/*
 * Defines the two kinds of row a chat list holds: a header with an optional icon, and a message
 * with status flags.
 */
package app.chat.state

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.model.UiText

sealed class ChatListItem {

    data class PromptHeader(
        val iconRes: Int?,
        val text: UiText
    ) : ChatListItem()

    /**
     * viewMessageWithReminder is a var, so it can change after the row is built, and it still
     * counts toward data-class equality.
     */
    data class Message(
        val id: Int,
        val text: UiText,
        val type: MessageSender,
        val isCompleted: Boolean,
        val isReminderSet: Boolean,
        val isLastItem: Boolean,
        var viewMessageWithReminder: Boolean,
    ) : ChatListItem()
}
