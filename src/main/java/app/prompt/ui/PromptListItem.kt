/*
 * Items of a prompt list: either a social group carrying its own prompts, or a single prompt.
 * getId gives each a Long key, taken from the string id's hash for social items and from the Int
 * id for prompt items.
 */
package app.prompt.ui

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.model.UiText

sealed class PromptListItem {
    abstract fun getId(): Long

    data class SocialItem(
        val id: String,
        val name: UiText,
        val iconRes: Int,
        val bgRes: Int,
        val prompts: List<PromptItem>
    ) : PromptListItem() {
        override fun getId(): Long {
            return id.hashCode().toLong()
        }
    }

    data class PromptItem(
        @JvmField val id: Int,
        val icon: String?,
        val title: UiText,

        val description: UiText,
        val isFavorite: Boolean,
    ) : PromptListItem() {
        override fun getId(): Long {
            return id.toLong()
        }
    }
}
