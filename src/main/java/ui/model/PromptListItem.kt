/*
 * Wraps prompt-screen rows as one sealed type: a section title with UiText, or a PromptItem or
 * SocialItem from app.prompt.ui.PromptListItem.
 */
package ui.model

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.model.UiText

sealed class PromptListItem {
    data class SectionTitle(
        val text: UiText,
    ) : PromptListItem()

    data class PromptItem(
        val item: app.prompt.ui.PromptListItem.PromptItem,
    ) : PromptListItem()

    data class PromptSocialItem(
        val item: app.prompt.ui.PromptListItem.SocialItem,
    ) : PromptListItem()
}
