/*
 * Passes a click on to the wrapped listener only when more than intervalMillis has passed since
 * the last click it passed on.
 */
package app.ui.helpers

import android.view.View
import kotlin.jvm.internal.Ref

class DebouncedClickListener(
    private val intervalMillis: Long,
    private val timeHolder: Ref.LongRef,
    private val listener: View.OnClickListener
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val now = System.currentTimeMillis()
        // Example: interval 500, last 1000; a click at 1500 is dropped, one at 1501 passes.
        if (now - intervalMillis > timeHolder.element) {
            timeHolder.element = now
            listener.onClick(view)
        }
    }
}
