package app.tasks

import android.app.job.JobParameters
import android.graphics.Typeface
import android.os.Process
import android.os.StrictMode
import androidx.recyclerview.widget.LinearLayoutManager
import app.collections.ListUtils
import app.database.ChatDatabase
import app.threads.ThreadConfig
import app.ui.binding.ChatScreenBinding
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.material.datepicker.DateFormatTextWatcher
import com.google.android.material.datepicker.UtcDates
import com.google.android.material.datepicker.f0_2
import java.util.Date

/**
 * The kind picks the action; target and argument must have the types that branch casts to, or run
 * throws ClassCastException.
 */
class DispatchRunnable(
    val kind: Int,
    val target: Any?,
    val argument: Any?
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> ((target) as FontResources.FontRequestCallback).onFontLoaded(
                (argument) as Typeface
            )

            2 -> {
                val database = (target) as ChatDatabase
                val sql = (argument) as String
                database.javaClass
                throw NullPointerException()
            }

            3 -> {
                val binding = (target) as ChatScreenBinding
                val chatMessages = (argument) as List<*>
                val chatList = binding.chatList
                val lastIndex = ListUtils.lastIndex(chatMessages)
                val manager = chatList.layoutManager as LinearLayoutManager
                val view = manager.findViewByPosition(lastIndex)
                // Align the last message's bottom with the list edge when it is already laid out.
                if (view != null) {
                    manager.scrollToPositionWithOffset(lastIndex, -view.measuredHeight)
                } else {
                    manager.scrollToPosition(lastIndex)
                }
            }

            // Passing false tells the scheduler the job is done and should not be rescheduled.
            4 -> ((target) as JobInfoSchedulerService).jobFinished(
                (argument) as JobParameters,
                false
            )

            5 -> {
                val watcher = (target) as DateFormatTextWatcher
                val pattern = (argument) as String
                val textInputLayout = watcher.a
                val context = textInputLayout.context
                val invalidFormat = context.getString(R.string.mtrl_picker_invalid_format)
                val useFormat = context.getString(R.string.mtrl_picker_invalid_format_use)
                // Non-breaking spaces keep the pattern on one line inside the error text.
                val useText = String.format(useFormat, pattern.replace(' ', '\u00a0'))
                val exampleFormat = context.getString(R.string.mtrl_picker_invalid_format_example)
                // The example shows today's date in UTC, formatted with the watcher's own format,
                // so it matches the expected pattern.
                val today = Date(UtcDates.d().timeInMillis)
                val exampleText = String.format(exampleFormat, watcher.b.format(today).replace(' ', '\u00a0'))
                textInputLayout.error = invalidFormat + "\n" + useText + "\n" + exampleText
                // Only works when the watcher is an f0_2; the error just set is then passed on
                // before g.a() runs.
                val selectorWatcher = watcher as f0_2
                selectorWatcher.i.d = selectorWatcher.h.error
                selectorWatcher.g.a()
            }

            else -> {
                val config = (target) as ThreadConfig
                val runnable = (argument) as Runnable
                // The priority and policy apply to the current thread, so they are set before the
                // runnable runs.
                Process.setThreadPriority(config.priority)
                val policy = config.policy
                // A null policy leaves the thread's current StrictMode policy in place.
                if (policy != null) StrictMode.setThreadPolicy(policy)
                runnable.run()
            }
        }
    }
}
