/*
 * Shows a confirmation dialog before a history chat is deleted. The class is a one-argument
 * callable that holds a HistoryTabFragment as its receiver. Each invoke builds a new Material
 * alert dialog. Its delete button hands the fragment and the clicked item to
 * DeleteChatHistoryClickListener, and its cancel button uses DismissClickListener.
 */
package chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.main.tab.history

import app.history.DeleteChatHistoryClickListener
import app.history.DismissClickListener
import app.history.ui.HistoryItemUi
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

class DeleteChatHistoryDialogFunction(fragment: HistoryTabFragment) : FunctionReferenceImpl(
    /* arity = */ 1,
    /* receiver = */ fragment,
    /* owner = */ HistoryTabFragment::class.java,
    /* name = */ "showDeleteChatHistoryDialog",
    /* signature = */
    "showDeleteChatHistoryDialog(Lchatgpt/writer/chatbot/assistant/open/chat/ai/gpt/bot/ui/fragment/main/tab/history/HistoryTabFragment;Lchatgpt/writer/chatbot/assistant/open/chat/ai/gpt/bot/ui/fragment/main/tab/history/model/HistoryItemUi;)V",
    /* flags = */
    1
), Function1<HistoryItemUi, Any?> {
    override fun invoke(item: HistoryItemUi) {
        // This cast holds because the constructor only accepts a HistoryTabFragment as the
        // receiver.
        val fragment = this.receiver as HistoryTabFragment
        // requireContext throws IllegalStateException when the fragment is detached, so invoke
        // must only run while the fragment is attached.
        MaterialAlertDialogBuilder(fragment.requireContext(), R.style.ThemeOverlay_ChatGen_MaterialAlertDialog_Delete)
            .setTitle(R.string.history_delete_chat_dialog_title)
            .setMessage(R.string.history_delete_chat_dialog_message)
            .setPositiveButton(R.string.delete, DeleteChatHistoryClickListener(fragment, item))
            .setNegativeButton(R.string.cancel, DismissClickListener())
            .show()
    }
}
