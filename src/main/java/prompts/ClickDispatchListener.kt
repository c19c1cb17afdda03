/*
 * Routes a view click to a callback, passing the model of the holder the listener was built for.
 * The type code picks the cast: 0 for prompt item holders, which also play haptic feedback, 1 for
 * reminder holders, and any other value for settings option holders.
 */
package prompts

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.settings.ui.SettingsOptionsAdapter
import app.ui.helpers.performHaptic
import reminders.adapter.ReminderAdapter

// Shared click listener; type selects which kind of holder the click belongs to.
class ClickDispatchListener(
    val callback: (Any) -> Unit,
    val holder: RecyclerView.ViewHolder,
    val type: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                // The view is asserted non-null, so a null view throws here.
                v!!.performHaptic()
                // A holder whose class does not match the type code fails this cast with a
                // ClassCastException when clicked.
                val vh = holder as PromptsAdapter.ItemViewHolder
                callback(vh.itemModel)
            }

            1 -> {
                val vh = holder as ReminderAdapter.ReminderViewHolder
                callback(vh.itemModel)
            }

            else -> {
                val vh = holder as SettingsOptionsAdapter.SettingsOptionViewHolder
                callback(vh.itemModel)
            }
        }
    }
}
