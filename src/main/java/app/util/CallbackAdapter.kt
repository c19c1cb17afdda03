package app.util

import androidx.activity.result.ActivityResultCallback

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.chat.scanner.photo.PhotoSourceBottomSheetDialogFragment

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task

import androidx.navigation.fragment.findNavController

import java.util.concurrent.CountDownLatch

/**
 * Shared callback object; [target] is the receiver used by whichever callback method is invoked.
 */
class CallbackAdapter(val target: Any?) : Continuation<Any?, Any?>, ActivityResultCallback<Any?> {
    /**
     * Result is the permission grant. When it is denied, the sheet navigates up and no photo
     * result is sent.
     */
    override fun onActivityResult(result: Any?) {
        val fragment = target as PhotoSourceBottomSheetDialogFragment
        val isGranted = result as Boolean
        if (isGranted) {
            fragment.sendPhotoResult()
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
