/*
 * Handles taps on a prompt's favorite checkbox: it plays haptic feedback, then passes the holder's
 * current model to the favorite callback.
 */
package prompts

import android.view.View
import app.prompt.ui.PromptListItem
import app.ui.helpers.performHaptic

class FavoriteClickListener(
    val onItemFavoriteClick: (PromptListItem.PromptItem) -> Unit,
    val holder: PromptViewHolder
) : View.OnClickListener {
    override fun onClick(v: View?) {
        v!!.performHaptic()
        onItemFavoriteClick(holder.itemModel)
    }
}
