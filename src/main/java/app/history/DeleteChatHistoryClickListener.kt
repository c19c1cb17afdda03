/*
 * Dialog button handler that, whatever button index it receives, asks the history tab's view model
 * to delete the given history item.
 */
package app.history

import android.content.DialogInterface
import app.history.ui.HistoryItemUi
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.main.tab.history.HistoryTabFragment

internal class DeleteChatHistoryClickListener(
    private val fragment: HistoryTabFragment,
    private val item: HistoryItemUi
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        fragment.viewModel.onDeletedHistory(item)
    }
}
