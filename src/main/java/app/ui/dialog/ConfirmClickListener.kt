/*
 * Handles the positive button: it closes the dialog, then reports OK under the owner's resultKey,
 * or reports nothing when that key is null.
 */
package app.ui.dialog

import android.content.DialogInterface
import app.fragment.setResultOk

class ConfirmClickListener(private val owner: AlertMessageDialog) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        owner.resultKey?.let {
            owner.setResultOk(it)
        }
    }
}
