/*
 * Dialog button handler that, whatever button was pressed, asks the fragment's view model to
 * delete the reminder item it was built with.
 */
package app.reminders

import android.content.DialogInterface
import app.reminder.model.ReminderItemUi
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.reminders.MessageRemindersFragment

internal class DeleteReminderClickListener(
    private val fragment: MessageRemindersFragment,
    private val item: ReminderItemUi,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        with(fragment) {
            viewModel.onDeletedReminder(item)
        }
    }
}
