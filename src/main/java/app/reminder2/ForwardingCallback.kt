package app.reminder2

import androidx.activity.result.ActivityResultCallback
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.chat.reminder.SetMessageReminderBottomSheetDialogFragment
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import java.util.concurrent.CancellationException

/**
 * A callback that forwards events to a target object
 */
class ForwardingCallback(private val target: Any) :
    ActivityResultCallback<Boolean>,  // Permission result callback
    Continuation<Any?, Void?> {  // Task continuation

    /**
     * Each override casts target to its own type, so an instance works only through the interface
     * matching what it wraps; any other throws ClassCastException.
     */
    override fun then(task: Task<Any?>): Void? {
        val source = target as TaskCompletionSource<Any?>

        // A cancelled task carries no exception; it fails the source with a
        // CancellationException.
        if (task.isSuccessful) {
            source.setResult(task.result)
        } else if (task.exception != null) {
            source.setException(task.exception!!)
        } else if (task.isCanceled) {
            source.setException(CancellationException())
        }
        return null
    }

    override fun onActivityResult(result: Boolean) {
        val fragment = target as SetMessageReminderBottomSheetDialogFragment

        fragment.onPermissionResult(result)
    }

}
