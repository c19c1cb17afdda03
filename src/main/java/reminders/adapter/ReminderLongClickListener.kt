/*
 * Handles a long press on a row's card: it opens the row's swipe layout with animation, passes the
 * holder's current item to the callback, and returns true to consume the event.
 */
package reminders.adapter

import android.view.View
import app.ui.binding.ItemMessageReminderBinding
import app.reminder.model.ReminderItemUi

class ReminderLongClickListener(
    val binding: ItemMessageReminderBinding,
    val onItemLongClicked: (ReminderItemUi) -> Any?,
    val viewHolder: ReminderAdapter.ReminderViewHolder,
) : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        binding.swipeLayout.open(true)
        onItemLongClicked.invoke(viewHolder.itemModel)
        return true
    }
}
