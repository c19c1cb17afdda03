package reminders.adapter

import android.view.View
import app.ui.binding.SwipeItemBinding2
import app.reminder.model.ReminderItemUi

class ReminderDeleteClickListener(
    val binding: SwipeItemBinding2,
    val onItemDeleteClicked: (ReminderItemUi) -> Any?,
    val viewHolder: ReminderAdapter.ReminderViewHolder,
) : View.OnClickListener {
    /**
     * Reports the bound item for deletion (the row has no swipe layout yet).
     */
    override fun onClick(v: View?) {
        onItemDeleteClicked.invoke(viewHolder.itemModel)
    }
}
