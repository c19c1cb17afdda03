/*
 * On every scroll of the prompt list, recomputes scroll progress through the main fragment and
 * applies it as the tab's slide offset; it does nothing when there is no main fragment.
 */
package chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.main.tab.prompts

import androidx.recyclerview.widget.RecyclerView
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.main.MainFragment
import ui.prompts.applySlideOffset

internal class ScrollListener(
    private val mainFragment: MainFragment?,
    private val promptsTab: PromptsTabFragment
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        mainFragment?.updateScrollProgress(recyclerView)?.let { promptsTab.applySlideOffset(it) }
    }
}
