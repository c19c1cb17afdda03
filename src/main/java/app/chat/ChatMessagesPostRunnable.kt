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
        val messages = chatMessages
        val chatBinding = binding
        // An empty list posts nothing, even when a scroll target is set.
        if (messages.isNotEmpty()) {
            val size = messages.size
            val position = index
            val target = scrollTarget
            // The list is dispatched only when there is no scroll target, and a scroll is posted
            // only when index is 0. For example, index 0 with target 5 posts just the scroll.
            if (position < size && target == null) {
                chatBinding.root.post(DispatchRunnable(3, chatBinding, messages))
            }
            if (target != null && position == 0) {
                chatBinding.root.post(ScrollRunnable(2, chatBinding, target))
            }
        }
    }
}
