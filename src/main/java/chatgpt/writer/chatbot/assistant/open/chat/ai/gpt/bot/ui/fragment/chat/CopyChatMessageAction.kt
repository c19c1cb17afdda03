/*
 * Copies a chat message's text to the clipboard as plain text. On Android 12L and older a toast
 * confirms the copy. The copy event is sent to analytics in every case.
 */
package chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.chat

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Build
import android.widget.Toast
import androidx.core.content.ContextCompat
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R
import app.chat.state.ChatListItem
import app.fragment.toText

class CopyChatMessageAction(
    private val fragment: ChatFragment,
) : (ChatListItem.Message) -> Unit {
    override fun invoke(item: ChatListItem.Message) {
        // The message text is resolved against the context, so it may come from a resource rather
        // than a literal string.
        val text = item.text.toText(fragment.requireContext())
        val clipboardService = ContextCompat.getSystemService(
            fragment.requireContext(),
            ClipboardManager::class.java,
        )
        // If the clipboard service is missing, both the copy and the toast are skipped, but the
        // analytics event below still fires.
        if (clipboardService != null) {
            clipboardService.setPrimaryClip(
                ClipData.newPlainText(
                    "text",
                    text.toString(),
                ),
            )
            // Android 13 and later show their own clipboard confirmation
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
                Toast.makeText(
                    fragment.requireContext(),
                    R.string.text_copied_message,
                    Toast.LENGTH_SHORT,
                ).show()
            }
        }
        // This runs outside the null check, so it counts an attempt even when nothing was copied.
        fragment.viewModel.trackerChatAnalyticEvents.onMessageCopied()
    }
}
