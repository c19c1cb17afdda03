/*
 * Opens the row's swipe layout on a long press, and returning true consumes the press so no click
 * follows.
 */
package app.ui.history

import android.view.View
import app.ui.binding.SwipeItemBinding

class ItemLongClickListener(
    private val binding: SwipeItemBinding
) :
    View.OnLongClickListener {

    override fun onLongClick(view: View?): Boolean {
        binding.swipeRevealLayout.open(true)
        return true
    }
}
