/*
 * A one-shot layout listener that, once the prompts root has been laid out, asks the main fragment
 * for the prompt list's scroll progress and applies it to the tab as its slide offset.
 */
package chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.main.tab.prompts

import android.view.View
import app.ui.binding.ChipListBinding
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.main.MainFragment
import ui.prompts.applySlideOffset

internal class LayoutChangeListener(
    private val mainFragment: MainFragment?,
    private val binding: ChipListBinding,
    private val promptsTab: PromptsTabFragment
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Unregisters itself first, so this runs only on the first layout pass and not on every
        // later relayout.
        v.removeOnLayoutChangeListener(this)
        mainFragment?.updateScrollProgress(binding.recyclerView)?.let { promptsTab.applySlideOffset(it) }
    }
}
