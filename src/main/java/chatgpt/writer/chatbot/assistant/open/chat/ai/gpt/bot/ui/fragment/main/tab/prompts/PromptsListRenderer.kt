/*
 * Submits each new prompt list to the adapter and, after the diff is applied, restores scroll
 * using the id of the item that was on top beforehand.
 */
package chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.main.tab.prompts

import kotlinx.coroutines.flow.FlowCollector
import app.prompt.ui.PromptListItem
import ui.prompts.restoreScroll

internal class PromptsListRenderer(private val fragment: PromptsTabFragment) : FlowCollector<List<PromptListItem>> {
    override suspend fun emit(value: List<PromptListItem>) {
        val adapter = fragment.promptsAdapter
        // Null when the adapter is empty; the id is meaningful only because the fragment enables
        // stable ids on the adapter.
        val topItemId = adapter.itemCount
            .takeIf { it > 0 }
            ?.let { adapter.getItemId(0) }

        adapter.submitList(value) {
            restoreScroll(value, topItemId, fragment)
        }
    }
}
