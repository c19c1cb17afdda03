/*
 * Serves as three callback types, each casting the same delegate to what it needs: an index
 * consumer, a reminders fragment or a task completion source. Only the callback actually invoked
 * does its cast, so a delegate of another type fails with ClassCastException at that call.
 */
package app.ui.helpers

import androidx.activity.result.ActivityResultCallback
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.reminders.MessageRemindersFragment
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.chip.ChipGroup

class ForwardingCallback(
    val delegate: Any
) :
    ChipGroup.OnCheckedStateChangeListener,
    ActivityResultCallback<Boolean>,
    Continuation<Any?, Any?> {

    /**
     * Passes the checked chip's position among the group's children, not its view id.
     */
    override fun onCheckedChanged(group: ChipGroup, checkedIds: List<Int>) {
        (delegate as (Int) -> Unit).invoke(group.indexOfChild(group.findViewById(group.checkedChipId)))
    }

    override fun onActivityResult(result: Boolean) {
        val fragment = delegate as MessageRemindersFragment
        val isGranted = result!!
        fragment.onPermissionResult(isGranted)
    }

    /**
     * Copies the task's result or exception into the source; a failed task with no exception, such
     * as a cancelled one, leaves the source untouched.
     */
    override fun then(task: Task<Any?>): Any? {
        val taskCompletionSource = delegate as TaskCompletionSource<Any?>
        if (task.isSuccessful) {
            taskCompletionSource.trySetResult(task.result)
        } else if (task.exception != null) {
            taskCompletionSource.trySetException(task.exception!!)
        }
        return null
    }
}
