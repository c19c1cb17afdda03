/*
 * Shows a Material alert built from an AlertMessageUi and reports the outcome through the fragment
 * result API under the message's callback key. Launcher.show stores the message in the arguments.
 * onCreateDialog reads it back and keeps the callback in resultKey, which the button listeners
 * read. Cancelling, pressing back and the negative button send key_status = "result_cancel", and
 * the positive button goes through setResultOk. When the callback is null, no result is sent.
 */
package app.ui.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import app.fragment.setOnBackKeyListener
import app.fragment.toText
import app.navigation.FragmentResultKey
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.model.AlertMessageUi
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.model.UiText
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class AlertMessageDialog : DialogFragment() {

    /**
     * Set in onCreateDialog before any listener can fire; null means every outcome is dropped
     * silently.
     */
    var resultKey: FragmentResultKey<*>? = null

    fun sendCancelResult() {
        resultKey?.let { setFragmentResult(it.requestKey, bundleOf("key_status" to "result_cancel")) }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        sendCancelResult()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The arguments must hold "AlertMessage", as Launcher.show puts it there; otherwise
        // requireArguments or the !! throws.
        val alertMessage = BundleCompat.getParcelable(requireArguments(), "AlertMessage", AlertMessageUi::class.java)!!
        resultKey = alertMessage.callback

        val empty = UiText.Empty

        val context = requireContext()
        val builder = MaterialAlertDialogBuilder(context).apply {
            // Each part is added only when it is not UiText.Empty; if both button texts are Empty,
            // the dialog has no buttons.
            if (alertMessage.title != empty) {
                setTitle(alertMessage.title.toText(context))
            }
            if (alertMessage.text != empty) {
                setMessage(alertMessage.text.toText(context))
            }
            if (alertMessage.btnPositive != empty) {
                setPositiveButton(alertMessage.btnPositive.toText(requireContext()), ConfirmClickListener(this@AlertMessageDialog))
            }
            if (alertMessage.btnNegative != empty) {
                setNegativeButton(alertMessage.btnNegative.toText(requireContext()), CancelClickListener(this@AlertMessageDialog))
            }
        }

        val dialog = builder.create()
        // This flag governs only taps outside the dialog; the back key is handled separately
        // below.
        dialog.setCanceledOnTouchOutside(alertMessage.isCancelable)
        // Back closes with dismiss, which does not go through onCancel, so the cancel result is
        // sent here directly.
        dialog.setOnBackKeyListener {
            dialog.dismiss()
            sendCancelResult()
        }

        return dialog
    }

    companion object Launcher {
        fun show(manager: FragmentManager, alertMessage: AlertMessageUi) {
            AlertMessageDialog().apply {
                // The key must match the one onCreateDialog reads.
                arguments = bundleOf("AlertMessage" to alertMessage)
            }.show(manager, "AlertMessageDialog")
        }
    }
}
