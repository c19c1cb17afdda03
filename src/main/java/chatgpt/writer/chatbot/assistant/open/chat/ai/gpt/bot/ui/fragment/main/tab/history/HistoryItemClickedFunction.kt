/*
 * Opens a chat from the history list. The class is a one-argument callable that holds a
 * HistoryTabViewModel as its receiver. For each clicked item, it asks that view model to navigate
 * from the main screen to the chat screen.
 */
package chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.main.tab.history

import app.history.HistoryTabViewModel
import app.history.ui.HistoryItemUi
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.chat.ChatFragment
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

class HistoryItemClickedFunction(viewModel: HistoryTabViewModel) :
    FunctionReferenceImpl(
        /* arity = */ 1,
        /* receiver = */ viewModel,
        /* owner = */ HistoryTabViewModel::class.java,
        /* name = */ "onItemClicked",
        /* signature = */
        "onItemClicked(Lchatgpt/writer/chatbot/assistant/open/chat/ai/gpt/bot/ui/fragment/main/tab/history/model/HistoryItemUi;)V",
        /* flags = */
        0
    ), Function1<HistoryItemUi, Any?> {
    /**
     * Unlike a prompt click, which passes only a prompt id, this also passes the item's own id as
     * chatId, together with its prompt category.
     */
    override fun invoke(item: HistoryItemUi) {
        (this.receiver as HistoryTabViewModel).navigate(
            actionId = R.id.action_mainFragment_to_chatFragment,
            args = ChatFragment.newInstance(
                promptId = item.promptCategoryId,
                chatId = item.id
            )
        )
    }
}
