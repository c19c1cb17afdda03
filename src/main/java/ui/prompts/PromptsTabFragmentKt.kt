package ui.prompts

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R
import util.toAlpha

internal fun PromptsTabFragment.applySlideOffset(offset: Float) {
    this.slideOffset = offset
    chipListBinding().apply {
        // At offset 0 the list sits a full list-padding lower and at 1 it rests in place, e.g. 0.5
        // with 48px gives 24px.
        val scrollTranslationYPx = (1f - offset) * resources.getDimensionPixelSize(R.dimen.main_tab_list_padding_top)
        scrollView.translationY = scrollTranslationYPx
        divider.translationY = scrollTranslationYPx

        // The divider fades in over the last tenth of the offset range
        val dividerAlpha = (offset - 0.9f) / 0.1f

        divider.alpha = dividerAlpha.toAlpha()
    }
}
