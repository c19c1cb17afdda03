/*
 * Adapts a MessageRemindersViewModel into a one-argument function over ReminderItemUi, so code
 * that takes an item callback can forward clicks to the view model's onItemClicked; the view model
 * is kept as FunctionReferenceImpl's bound receiver.
 */
package chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.reminders

import app.reminder.model.ReminderItemUi
import app.reminders.MessageRemindersViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

/** Bound reference to [MessageRemindersViewModel.onItemClicked]. */
class OnItemClickedReference(viewModel: MessageRemindersViewModel) : FunctionReferenceImpl(
    1,
    viewModel,
    MessageRemindersViewModel::class.java,
    "onItemClicked",
    "onItemClicked(Lchatgpt/writer/chatbot/assistant/open/chat/ai/gpt/bot/ui/fragment/reminders/model/ReminderItemUi;)V",
    0
), Function1<ReminderItemUi, Any?> {

    /**
     * The cast holds because the constructor passes viewModel as the receiver; the call returns
     * Unit, which fits the Any? result type.
     */
    override fun invoke(item: ReminderItemUi) {
        (receiver as MessageRemindersViewModel).onItemClicked(item)
    }

}
