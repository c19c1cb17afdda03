package app.fragment

import android.content.DialogInterface
import android.view.KeyEvent

class BackKeyListener(
    private val onBackKey: () -> Unit,
) : DialogInterface.OnKeyListener {
    override fun onKey(di: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        // Back's key down and key up are both taken, and only the key up calls onBackKey, so one
        // press acts once; other keys pass on.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event?.action == KeyEvent.ACTION_UP) onBackKey()
            return true
        }
        return false
    }
}
