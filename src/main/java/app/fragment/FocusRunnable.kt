/*
 * Moves focus to the wrapped edit text each time it is run.
 */
package app.fragment

import androidx.appcompat.widget.AppCompatEditText

class FocusRunnable(private val view: AppCompatEditText) : Runnable {
    override fun run() {
        view.requestFocus()
    }
}
