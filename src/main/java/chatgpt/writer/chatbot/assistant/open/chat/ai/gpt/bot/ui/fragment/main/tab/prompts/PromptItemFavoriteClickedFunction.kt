package chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.main.tab.prompts

import androidx.lifecycle.viewModelScope
import promptui.PromptUi
import coroutinebuilders.launchCoroutine
import reference.BoundFunctionReference
import kotlin.jvm.functions.Function1
import ui.prompts.PromptFavoriteToggle
import ui.prompts.PromptsTabViewModel

class PromptItemFavoriteClickedFunction(viewModel: PromptsTabViewModel) :
    BoundFunctionReference(
        /* arity = */ 1,
        /* receiver = */ viewModel,
        /* owner = */ PromptsTabViewModel::class.java,
        /* name = */ "onPromptItemFavoriteClicked",
        /* signature = */
        "onPromptItemFavoriteClicked(Lchatgpt/writer/chatbot/assistant/open/chat/ai/gpt/bot/ui/fragment/main/tab/prompts/model/PromptUi\$Item;)V",
        /* flags = */
        0
    ), Function1<PromptUi.Item, Unit> {
    override fun invoke(prompt: PromptUi.Item) {
        val viewModel = (this.receiver as PromptsTabViewModel)
        // Runs in viewModelScope, so the toggle is cancelled when the view model is cleared. The
        // click returns at once, and PromptFavoriteToggle receives the id as a string.
        viewModel.viewModelScope.launchCoroutine(
            block = PromptFavoriteToggle(prompt = prompt, viewModel = viewModel, promptId = prompt.id.toString())
        )
    }
}
