package app.fragment

import android.content.DialogInterface
import android.view.KeyEvent

class BackKeyListener(
    private val onBackKey: () -> Unit,
) : DialogInterface.OnKeyListener {
    override fun onKey(di: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        // Key down and key up for Back both call onBackKey; other keys pass on.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackKey()
            return true
        }
        return false
    }
}
