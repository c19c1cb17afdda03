/*
 * Feeds every non-null command emitted by the view model into a NavStateCollector.
 */
package navigation

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.MainActivity
import kotlinx.coroutines.flow.filterNotNull

suspend fun MainActivity.navStateCollect() {
    viewModel.commands.filterNotNull().collect(NavStateCollector(this))
}
