/*
 * Handles a tap on a row's delete icon: it closes the row's swipe layout with animation, then
 * passes the holder's current item to the delete callback.
 */
package reminders.adapter

import android.view.View
import app.ui.binding.ItemMessageReminderBinding
import app.reminder.model.ReminderItemUi

class ReminderDeleteClickListener(
    val binding: ItemMessageReminderBinding,
    val onItemDeleteClicked: (ReminderItemUi) -> Any?,
    val viewHolder: ReminderAdapter.ReminderViewHolder,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        binding.swipeLayout.close(true)
        onItemDeleteClicked.invoke(viewHolder.itemModel)
    }
}
