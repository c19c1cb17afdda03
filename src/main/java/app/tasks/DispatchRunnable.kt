/*
 * Runs one deferred action chosen by an integer kind, casting the stored target and argument to
 * the types that action needs. Kind 0 hands a loaded typeface to a font callback, kind 3 scrolls a
 * chat list to its last message, and kind 4 reports a scheduler job as finished. Kinds without a
 * branch do nothing.
 */
package app.tasks

import android.app.job.JobParameters
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.core.db.ChatDatabase
import app.ui.binding.ChatScreenBinding
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService

/**
 * A target or argument whose type does not match the kind's casts fails with ClassCastException
 * when run.
 */
class DispatchRunnable(
    val kind: Int,
    val target: Any?,
    val argument: Any?
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> ((target) as ResourcesCompat.FontCallback).onFontRetrieved(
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
                // For an empty message list lastIndex is -1, so no laid-out view is found and the
                // else branch receives -1.
                val lastIndex = chatMessages.lastIndex
                val manager = chatList.layoutManager as LinearLayoutManager
                val view = manager.findViewByPosition(lastIndex)
                // Align the last message's bottom with the list edge when it is already laid out.
                if (view != null) {
                    manager.scrollToPositionWithOffset(lastIndex, -view.measuredHeight)
                } else {
                    manager.scrollToPosition(lastIndex)
                }
            }

            // Passing false tells the job scheduler that this job does not need rescheduling.
            4 -> ((target) as JobInfoSchedulerService).jobFinished(
                (argument) as JobParameters,
                false
            )
        }
    }
}
