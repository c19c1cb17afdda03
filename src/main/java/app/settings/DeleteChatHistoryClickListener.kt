/*
 * Dialog click handler that deletes all chats through the settings fragment's view model.
 */
package app.settings

import android.content.DialogInterface
import androidx.lifecycle.viewModelScope
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.settings.SettingsFragment
import kotlinx.coroutines.launch

class DeleteChatHistoryClickListener(
    private val fragment: SettingsFragment
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        fragment.viewModel.run {
            // The suspend deletion runs in viewModelScope, so it continues after the dialog closes
            // until the view model is cleared.
            viewModelScope.launch {
                chatHistoryInteractor.deleteAllChats()
            }
        }
    }
}
