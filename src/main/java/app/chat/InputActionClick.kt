/*
 * Waits 400 ms, then logs a photo click and opens the photo source sheet from the chat screen. If
 * the calling coroutine is cancelled during the wait, neither happens.
 */
package app.chat

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.chat.ChatFragment
import kotlinx.coroutines.delay

suspend fun inputActionClick(chatFragment: ChatFragment) {
    delay(400L)
    chatFragment.viewModel.also {
        it.trackerChatAnalyticEvents.onPhotoClicked()
        it.navigate(R.id.action_chatFragment_to_photoSourceOptionsBottomSheetDialogFragment)
    }
}
