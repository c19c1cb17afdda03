/*
 * Feeds every section UI state the view model publishes into a ChipsRenderer for the fragment.
 */
package chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.main.tab.prompts

internal object ChipsCollector {
    suspend fun collect(fragment: PromptsTabFragment) {
        fragment.viewModel.uiState.collect(ChipsRenderer(fragment))
    }
}
