package chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.main.tab.prompts

import app.prompt.ui.PromptListItem
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.functions.Function1
import ui.prompts.PromptsTabViewModel

class PromptItemFavoriteClickedFunction(viewModel: PromptsTabViewModel) :
    FunctionReferenceImpl(
        /* arity = */ 1,
        /* receiver = */ viewModel,
        /* owner = */ PromptsTabViewModel::class.java,
        /* name = */ "onPromptItemFavoriteClicked",
        /* signature = */
        "onPromptItemFavoriteClicked(Lchatgpt/writer/chatbot/assistant/open/chat/ai/gpt/bot/ui/fragment/main/tab/prompts/model/PromptUi\$Item;)V",
        /* flags = */
        0
    ), Function1<PromptListItem.PromptItem, Any?> {
    override fun invoke(prompt: PromptListItem.PromptItem) {
        val viewModel = (this.receiver as PromptsTabViewModel)
        // The toggle runs in viewModelScope, so it is cancelled when the view model is cleared.
        // The click returns at once, and the view model receives the id as a string.
        viewModel.onPromptItemFavoriteClicked(prompt, promptId = prompt.id.toString())
    }
}
