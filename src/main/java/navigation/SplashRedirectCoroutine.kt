package navigation

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.MainActivity
import l1.d0_2

suspend fun MainActivity.splashRedirect(
    navController: d0_2
) {
    // Suspends on the repository check; the splash id is passed only when this is not the first
    // launch.
    if (!viewModel.firstLaunchRepository.isFirstLaunch()) {
        navController.m(R.id.splashFragment)
    }
}
