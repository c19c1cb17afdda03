package app.reminder2

import android.database.Cursor
import androidx.activity.result.ActivityResultCallback
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.chat.reminder.SetMessageReminderBottomSheetDialogFragment
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.remoteconfig.internal.b_2
import eventlog.DroppedEvent
import eventstore.EventStore

/**
 * A callback that forwards events to a target object
 */
class ForwardingCallback(private val target: Any) :
    ActivityResultCallback<Boolean>,  // Permission result callback
    EventStore.Function<Any, Void?>,  // Cursor callback of the event store
    Continuation<Any?, Void?>,  // Task continuation
    SuccessContinuation<Any?, b_2.a_2> {  // Task success continuation

    /**
     * The incoming result is ignored; the target itself becomes the already-completed task's
     * value.
     */
    override fun then(result: Any?): Task<b_2.a_2> {
        val handler = target as b_2.a_2
        return Tasks.forResult(handler)
    }

    /**
     * Each override casts target to its own type, so an instance works only through the interface
     * matching what it wraps; any other throws ClassCastException.
     */
    override fun then(task: Task<Any?>): Void? {
        val source = target as TaskCompletionSource<Any?>

        // A task that neither succeeded nor carries an exception leaves the source uncompleted.
        if (task.isSuccessful) {
            source.setResult(task.result)
        } else if (task.exception != null) {
            source.setException(task.exception!!)
        }
        return null
    }

    override fun apply(p0: Any): Void? {
        val job = target as EventStore
        val cursor = p0 as Cursor
        // Each row holds a dropped-event count and its log source
        while (cursor.moveToNext()) {
            val id = cursor.getInt(0)
            val work = cursor.getString(1)
            // Every row is recorded with the same reason, MAX_RETRIES_REACHED.
            job.recordDroppedEvent(id, DroppedEvent.Reason.MAX_RETRIES_REACHED, work)
        }
        return null
    }

    override fun onActivityResult(result: Boolean) {
        val fragment = target as SetMessageReminderBottomSheetDialogFragment

        fragment.onNotificationPermissionResult(fragment, result)
    }

}
