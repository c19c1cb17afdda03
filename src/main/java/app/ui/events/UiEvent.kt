/*
 * Defines UI events: a toast carrying its text, or a prompt about deleting chat history.
 */
package app.ui.events

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.model.UiText

sealed class UiEvent {
    data class ShowToast(val text: UiText) : UiEvent()

    data object AskDeleteChatHistory : UiEvent()
}
