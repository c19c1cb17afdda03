/*
 * For a non-empty message list, posts one follow-up task to the chat root view. With no scroll
 * target and an index inside the list, it posts a DispatchRunnable. With a scroll target and index
 * 0, it posts a ScrollRunnable. The two conditions never both hold.
 */
package app.chat

import app.chat.state.ChatListItem
import app.tasks.DispatchRunnable
import app.tasks.ScrollRunnable
import app.ui.binding.ChatScreenBinding

class ChatMessagesPostRunnable(
    val chatMessages: List<ChatListItem>,
    val index: Int,
    val scrollTarget: Int?,
    val binding: ChatScreenBinding,
) : Runnable {
    override fun run() {
        if (chatMessages.isNotEmpty()) {
            if (index < chatMessages.size && scrollTarget == null) {
                binding.root.post(DispatchRunnable(3, binding, chatMessages))
            }
            if (scrollTarget != null && index == 0) {
                binding.root.post(ScrollRunnable(2, binding, scrollTarget))
            }
        }
    }
}
