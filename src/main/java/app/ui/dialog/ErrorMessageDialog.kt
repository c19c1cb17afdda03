/*
 * Shows a Material alert for the ErrorType named in the arguments, with one OK button and a title
 * only when titleRes is nonzero. The "ErrorMessageCancelable" flag, true by default, controls
 * builder cancelling, taps outside and the back key. When it is false, the back key does nothing.
 */
package app.ui.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import app.fragment.setOnBackKeyListener
import app.navigation.ErrorType
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class ErrorMessageDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val cancelable = requireArguments().getBoolean("ErrorMessageCancelable", true)

        // The string must exist and must name an ErrorType constant; otherwise requireNotNull or
        // valueOf throws.
        val errorType = ErrorType.valueOf(requireNotNull(requireArguments().getString("ErrorMessage")))

        val context = requireContext()
        val builder = MaterialAlertDialogBuilder(context).apply {
            if (errorType.titleRes != NO_TITLE) {
                setTitle(errorType.titleRes)
            }
            setMessage(errorType.messageRes)
            setCancelable(cancelable)
            setPositiveButton(R.string.ok, ErrorOkListener(this@ErrorMessageDialog))
        }

        return builder.create().apply {
            setCanceledOnTouchOutside(cancelable)
            setOnBackKeyListener {
                if (cancelable) {
                    dismiss()
                }
            }
        }
    }

    companion object {
        /**
         * 0 is never a valid Android resource id, so it marks an error type with no title.
         */
        private const val NO_TITLE = 0
    }
}
