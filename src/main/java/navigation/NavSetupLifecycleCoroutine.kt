/*
 * Starts navigation command collection each time the activity's lifecycle reaches CREATED, and
 * cancels it when it drops below.
 */
package navigation

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.MainActivity

suspend fun MainActivity.navSetupLifecycle() {
    lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
        navStateLaunch(this@navSetupLifecycle)
    }
}
