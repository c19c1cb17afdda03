package app.ui.helpers

import android.view.View

class DebouncedClickListener(
    private val intervalMillis: Long,
    private val timeHolder: pe.i0,
    private val listener: View.OnClickListener
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val now = System.currentTimeMillis()
        // A click passes only after more than intervalMillis since the last accepted one. Sharing
        // one holder debounces several listeners together.
        if (now - intervalMillis > timeHolder.d) {
            timeHolder.d = now
            listener.onClick(view)
        }
    }
}
