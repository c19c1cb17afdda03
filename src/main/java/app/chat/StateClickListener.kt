/*
 * Passes its fixed FavoriteState to the callback on every click. A null callback makes clicks do
 * nothing.
 */
package app.chat

import android.view.View
import app.chat.state.FavoriteState

class StateClickListener(
    val callback: ((FavoriteState) -> Unit)?,
    val state: FavoriteState,
) : View.OnClickListener {
    override fun onClick(view: View) {
        this.callback?.invoke(this.state)
    }
}
