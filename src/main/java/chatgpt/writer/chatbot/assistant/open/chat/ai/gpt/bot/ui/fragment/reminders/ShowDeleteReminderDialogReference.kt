/*
 * Adapts a MessageRemindersFragment into a one-argument function over ReminderItemUi that asks the
 * user to confirm deleting that reminder. Each call builds a new themed Material alert dialog and
 * shows it. The fragment is kept as the bound receiver and passed on, together with the clicked
 * item, to the listener on the confirm button.
 */
package chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.reminders

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.reminder.model.ReminderItemUi
import app.reminders.DeleteReminderClickListener
import kotlin.jvm.internal.FunctionReferenceImpl

/** Bound reference to the `showDeleteReminderDialog` extension; builds and shows the delete confirmation dialog. */
class ShowDeleteReminderDialogReference(fragment: MessageRemindersFragment) : FunctionReferenceImpl(
    1,
    fragment,
    MessageRemindersFragment::class.java,
    "showDeleteReminderDialog",
    "showDeleteReminderDialog(Lchatgpt/writer/chatbot/assistant/open/chat/ai/gpt/bot/ui/fragment/reminders/MessageRemindersFragment;Lchatgpt/writer/chatbot/assistant/open/chat/ai/gpt/bot/ui/fragment/reminders/model/ReminderItemUi;)V",
    1
), Function1<ReminderItemUi, Any?> {

    override fun invoke(item: ReminderItemUi) {
        // The fragment is kept in a local so it can be handed to DeleteReminderClickListener
        // inside the nested with blocks.
        val fragment = receiver as MessageRemindersFragment
        with(fragment) {
            // requireContext throws if the fragment is not attached, so this must run while the
            // fragment is attached.
            with(MaterialAlertDialogBuilder(requireContext(), R.style.ThemeOverlay_ChatGen_MaterialAlertDialog_Delete)
            ) {
                setTitle(R.string.reminder_delete_title)
                setMessage(R.string.reminder_delete_message)
                // The listener receives both the fragment and this exact item.
                setPositiveButton(R.string.delete, DeleteReminderClickListener(fragment, item))
                // A null listener means Cancel only closes the dialog.
                setNegativeButton(R.string.cancel, null)
                // create() is the last expression, so with returns the built AlertDialog and
                // show() is called on it.
                create()
            }.show()
        }
    }

}
