/*
 * Starts collecting navigation commands in a new coroutine, so the calling scope is not blocked.
 */
package navigation

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun CoroutineScope.navStateLaunch(
    activity: MainActivity
) {
    launch {
        activity.navStateCollect()
    }
}
