/*
 * Handles a tap on a prompt in the prompts tab, with a PromptsTabViewModel as the receiver. On
 * each invoke it reads the view model's current UI state to find the checked section. It then logs
 * the click under that section's analytics type and navigates to the chat screen with just the
 * prompt id.
 */
package chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.main.tab.prompts

import analytics.AnalyticsEvents
import app.prompt.ui.PromptListItem
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.chat.ChatFragment
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl
import ui.prompts.PromptsTabViewModel

class PromptItemClickedFunction(viewModel: PromptsTabViewModel) :
    FunctionReferenceImpl(
        /* arity = */ 1,
        /* receiver = */ viewModel,
        /* owner = */ PromptsTabViewModel::class.java,
        /* name = */ "onPromptItemClicked",
        /* signature = */
        "onPromptItemClicked(Lchatgpt/writer/chatbot/assistant/open/chat/ai/gpt/bot/ui/fragment/main/tab/prompts/model/PromptUi\$Item;)V",
        /* flags = */
        0
    ), Function1<PromptListItem.PromptItem, Any?> {
    override fun invoke(prompt: PromptListItem.PromptItem) {
        val viewModel = this.receiver as PromptsTabViewModel
        val promptId = prompt.id
        // Only the first checked section counts. If no section is checked, the tap is silently
        // dropped.
        val currentSection = viewModel.mutableUiState.value
            .sections.firstOrNull { it.isChecked }

        if (currentSection != null) {
            // If fromId finds no type for the section id, tracking is skipped but navigation still
            // happens.
            AnalyticsEvents.SectionType.fromId(currentSection.id)?.let { viewModel.trackerAnalytics.trackPromptClicked(sectionType = it, promptId = promptId) }
            viewModel.navigate(
                actionId = R.id.action_mainFragment_to_chatFragment,
                args = ChatFragment.newInstance(promptId = promptId)
            )
        }
    }
}
