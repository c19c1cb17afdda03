/*
 * Adapts a MessageRemindersFragment into a one-argument function over ReminderItemUi, so code that
 * takes an item callback can forward a long click to the fragment's onItemDebugLongClicked; the
 * fragment is kept as FunctionReferenceImpl's bound receiver.
 */
package chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.reminders

import app.reminder.model.ReminderItemUi
import kotlin.jvm.internal.FunctionReferenceImpl

/** Bound reference to [MessageRemindersFragment.onItemDebugLongClicked]. */
class OnItemDebugLongClickedReference(fragment: MessageRemindersFragment) : FunctionReferenceImpl(
    1,
    fragment,
    MessageRemindersFragment::class.java,
    "onItemDebugLongClicked",
    "onItemDebugLongClicked(Lchatgpt/writer/chatbot/assistant/open/chat/ai/gpt/bot/ui/fragment/reminders/model/ReminderItemUi;)V",
    0
), Function1<ReminderItemUi, Any?> {

    /**
     * The cast holds because the constructor passes fragment as the receiver; the call returns
     * Unit, which fits the Any? result type.
     */
    override fun invoke(item: ReminderItemUi) {
        (receiver as MessageRemindersFragment).onItemDebugLongClicked(item)
    }

}
