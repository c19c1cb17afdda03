package reminders.adapter

import android.view.View
import app.ui.binding.SwipeItemBinding2
import app.reminder.model.ReminderItemUi

class ReminderLongClickListener(
    val binding: SwipeItemBinding2,
    val onItemLongClicked: (ReminderItemUi) -> Any?,
    val viewHolder: ReminderAdapter.ReminderViewHolder,
) : View.OnLongClickListener {
    /**
     * Reports the item (the row has no swipe layout yet); returning true consumes the
     * long press.
     */
    override fun onLongClick(v: View?): Boolean {
        onItemLongClicked.invoke(viewHolder.itemModel)
        return true
    }
}
