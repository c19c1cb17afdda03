/*
 * Pipes the view model's prompt list into a PromptsListRenderer; it is declared to return Nothing,
 * so it ends only by cancellation.
 */
package chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.main.tab.prompts

internal object PromptsListCollector {
    suspend fun collect(fragment: PromptsTabFragment): Nothing =
        fragment.viewModel.state.collect(PromptsListRenderer(fragment))
}
