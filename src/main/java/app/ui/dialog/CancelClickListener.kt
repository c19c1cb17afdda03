/*
 * Handles the negative button: it closes the dialog and sends the owner's cancel result.
 */
package app.ui.dialog

import android.content.DialogInterface

class CancelClickListener(private val owner: AlertMessageDialog) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        owner.sendCancelResult()
    }
}
