/*
 * Handles OK for ErrorMessageDialog: it closes the dialog and always reports OK under the fixed
 * key FragmentResultKeys.OK.
 */
package app.ui.dialog

import android.content.DialogInterface
import app.fragment.setResultOk
import app.navigation.FragmentResultKeys

class ErrorOkListener(private val owner: ErrorMessageDialog) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        owner.setResultOk(FragmentResultKeys.OK)
    }
}
