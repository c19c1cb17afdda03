/*
 * Passes the item currently bound to the clicked row's holder to the callback. kind selects which
 * holder type to cast to, so a mismatched kind and holder throws ClassCastException.
 */
package app.ui.history

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import prompts.PromptsAdapter

class ItemClickListener(
    private val onItemClicked: (Any) -> Unit,
    private val viewHolder: RecyclerView.ViewHolder,
    // 0 for a chat history item, anything else for a prompt item
    val kind:Int
) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind)
        {
            0->
            {
                val holder = viewHolder as ChatHistoryAdapter.HistoryViewHolder
                onItemClicked(holder.itemModel)

            }
            else ->
            {
                val holder = viewHolder as PromptsAdapter.ItemViewHolder
                onItemClicked(holder.itemModel)
            }
        }

    }
}
