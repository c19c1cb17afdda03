package app.ui.history

import android.view.View
import app.history.ui.HistoryItemUi
import app.ui.binding.SwipeItemBinding

class ItemDeleteClickListener(
    private val binding: SwipeItemBinding,
    private val onItemDeleteClicked: (HistoryItemUi) -> (Unit),
    private val holder: ChatHistoryAdapter.HistoryViewHolder
) :
    View.OnClickListener {

    /**
     * The row is closed before the callback runs. The callback gets whatever item was last
     * bound to this holder.
     */
    override fun onClick(view: View?) {
        binding.swipeRevealLayout.close(true)
        onItemDeleteClicked(holder.itemModel)
    }
}
