package app.ui.helpers

import android.util.Log
import androidx.activity.result.ActivityResultCallback
import app.results.ActivityResultHandler
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.reminders.MessageRemindersFragment
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.chip.ChipGroup
import java.io.IOException
import java.io.StringWriter
import java.util.concurrent.ExecutorService

/**
 * Each override casts delegate to the type its interface needs, so calling a method whose type the
 * delegate does not match throws ClassCastException.
 */
class ForwardingCallback(
    val delegate: Any
) :
    ChipGroup.OnCheckedStateChangeListener,
    ActivityResultCallback<Boolean>,
    k8.b.a<Any?>,
    hb.a.a<na.a>,
    Continuation<Any?, Any?>,
    z7.e<rb.r, ByteArray> {

    /**
     * Passes the checked chip's position among the group's children, not its view id.
     */
    override fun onCheckedChanged(group: ChipGroup, checkedIds: List<Int>) {
        (delegate as (Int) -> Unit).invoke(group.indexOfChild(group.findViewById(group.checkedChipId)))
    }

    override fun apply(event: rb.r): ByteArray {
        delegate as rb.j
        val sessionEvent = event
        val encoder: db.d = rb.s.a
        val stringWriter = StringWriter()
        try {
            // An IOException is swallowed, so the log and the bytes hold whatever was written
            // before the failure, possibly nothing.
            encoder.a(sessionEvent, stringWriter)
        } catch (ignored: IOException) {
        }
        val sb = stringWriter.toString()
        Log.d("EventGDTLogger", "Session Event: $sb")
        return sb.toByteArray(charset("UTF-8"))
    }

    override fun onActivityResult(result: Boolean?) {
        val fragment = delegate as MessageRemindersFragment
        // A null result throws here rather than being treated as false.
        val isChecked = result!!
        ActivityResultHandler.handleResult(fragment, fragment, isChecked)
    }

    override fun c(): Any? {
        val source = delegate as j8.c
        return source.f()
    }

    override fun d(provider: hb.b<na.a>) {
        val proxy = delegate as na.c
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null)
        }
        val component = provider.get()
        proxy.b.set(component)
    }

    override fun then(task: Task<Any?>): Any? {
        val taskCompletionSource = delegate as TaskCompletionSource<Any?>
        val executorService: ExecutorService = qa.r0.a
        // A task that failed without an exception leaves the source untouched. The trySet calls do
        // nothing if the source is already complete. The return value is always null.
        if (task.isSuccessful) {
            taskCompletionSource.trySetResult(task.result)
        } else if (task.exception != null) {
            taskCompletionSource.trySetException(task.exception!!)
        }
        return null
    }
}
