/*
 * Holds one display text for the chat screen, empty by default.
 */
package app.chat.state

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.model.UiText

data class ChatRemindersCountStateUi(
    val text: UiText = UiText.Empty
)
