package reminders.adapter

import android.view.View
import app.ui.binding.SwipeItemBinding2
import model.ReminderItemUi

class ReminderDeleteClickListener(
    val binding: SwipeItemBinding2,
    val onItemDeleteClicked: (ReminderItemUi) -> Unit,
    val viewHolder: ReminderAdapter.ReminderViewHolder,
) : View.OnClickListener {
    /**
     * Closes the swipe layout with animation before reporting the bound item for deletion.
     */
    override fun onClick(v: View?) {
        binding.swipeRevealLayout.close(true)
        onItemDeleteClicked.invoke(viewHolder.itemModel)
    }
}
