package app.tasks

import app.ui.binding.ChatScreenBinding

/**
 * Posted by ChatMessagesPostRunnable: kind 2 scrolls the chat list (target, a ChatScreenBinding)
 * to the message position in argument, the message opened from its reminder.
 */
class ScrollRunnable(
    val kind: Int,
    val target: Any?,
    val argument: Any?
) : Runnable {
    override fun run() {
        when (kind) {
            2 -> (target as ChatScreenBinding).chatList.scrollToPosition(argument as Int)
        }
    }
}
