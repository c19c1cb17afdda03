/*
 * A selectable prompt section with its label and checked state.
 */
package app.prompt.ui

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.model.UiText

data class PromptSectionUi(
    val id: Int,
    val text: UiText,
    val isChecked: Boolean,
)
