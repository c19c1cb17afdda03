package ui.prompts

import app.prompt.ui.PromptListItem
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.main.tab.prompts.PromptsTabFragment

internal fun PromptsTabFragment.applySlideOffset(offset: Float) {
    this.slideOffset = offset
    binding.apply {
        // At offset 0 the list sits a full list-padding lower and at 1 it rests in place, e.g. 0.5
        // with 48px gives 24px.
        val scrollTranslationYPx = (1f - offset) * resources.getDimensionPixelSize(R.dimen.main_tab_list_padding_top)
        scrollView.translationY = scrollTranslationYPx
        divider.translationY = scrollTranslationYPx

        // The divider fades in over the last tenth of the offset range
        val dividerAlpha = (offset - 0.9f) / 0.1f

        divider.alpha = dividerAlpha.coerceIn(0f, 1f)
    }
}

/** A new first row (another section) brings the list back to its top. */
internal fun restoreScroll(items: List<PromptListItem>, topItemId: Long?, fragment: PromptsTabFragment) {
    if (items.firstOrNull()?.getId() != topItemId) fragment.binding.recyclerView.scrollToPosition(0)
}
