package app.util

import androidx.activity.result.ActivityResultCallback

import app.chat.DialogActionClickListener
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.chat.scanner.photo.PhotoSourceBottomSheetDialogFragment

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task

import androidx.navigation.fragment.findNavController

import java.util.concurrent.CountDownLatch

/**
 * Shared callback object; [target] is the receiver used by whichever callback method is invoked.
 */
class CallbackAdapter(val target: Any?) : Continuation<Any?, Any?>, ActivityResultCallback<Boolean> {
    /**
     * Result is the permission grant. When granted, the camera opens (the sheet's camera click);
     * when denied, the sheet navigates up and no photo result is sent.
     */
    override fun onActivityResult(result: Boolean) {
        val fragment = target as PhotoSourceBottomSheetDialogFragment
        val isGranted = result
        if (isGranted) {
            DialogActionClickListener(fragment, 3).onClick(fragment.requireView())
        } else {
            fragment.findNavController().navigateUp()
        }
    }

    override fun then(task: Task<Any?>): Any? {
        val outerLatch = target as CountDownLatch
        // Counts down once for every completed task, whatever its outcome.
        outerLatch.countDown()
        return null
    }
}
