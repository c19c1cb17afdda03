/*
 * Makes the splash screen the graph's start destination only when the app is not on its first
 * launch.
 */
package navigation

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.MainActivity
import androidx.navigation.NavGraph

suspend fun MainActivity.splashRedirect(
    navGraph: NavGraph
) {
    if (!viewModel.firstLaunchRepository.isFirstLaunch()) {
        navGraph.setStartDestination(R.id.splashFragment)
    }
}
