/*
 * Starts chip collection and prompt-list collection as two sibling coroutines in the given scope,
 * so both run at once and are cancelled together.
 */
package chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.main.tab.prompts

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal object SectionsCollector {
    fun collect(scope: CoroutineScope, fragment: PromptsTabFragment) = with(scope) {
        launch { ChipsCollector.collect(fragment) }
        launch { PromptsListCollector.collect(fragment) }
    }
}
