package app.util

import android.database.Cursor

import androidx.activity.result.ActivityResultCallback

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.chat.scanner.photo.PhotoSourceBottomSheetDialogFragment

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task

import concurrency.BackgroundExecutors

import deferred.PendingHandler
import deferred.ProviderHandler
import deferred.ValueProvider

import navigation.findNavController

import persistence.EventStore

import providers.ProviderSet

import scheduling.ScheduleInitializer

import synchronization.Guard

import java.util.HashSet
import java.util.concurrent.CountDownLatch

/**
 * Shared callback object; [target] is the receiver used by whichever callback method is invoked.
 */
class CallbackAdapter(val target: Any?) : Continuation<Any?, Any?>, ProviderHandler<Any?>, EventStore.Function<Any?>, Guard.CriticalSection<Any?>, ActivityResultCallback<Any?> {
    /**
     * Groups cursor rows by the id in column 0. Columns 1 and 2 become one Metadata entry, and
     * rows sharing an id go into the same set.
     */
    override fun apply(result: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        val map = target as MutableMap<Long, MutableSet<EventStore.Metadata>>
        val cursor = result as Cursor
        val encoding = EventStore.ENCODING
        while (cursor.moveToNext()) {
            val noteId = cursor.getLong(0)
            val set = map.getOrPut(noteId) { HashSet() }
            set.add(EventStore.Metadata(cursor.getString(1), cursor.getString(2)))
        }
        return null
    }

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

    override fun execute(): Any? {
        val table = target as ScheduleInitializer
        for (folder in table.store.loadActiveContexts()) {
            // Each active context returned by the store is scheduled with the same argument, 1.
            table.scheduler.schedule(folder, 1)
        }
        return null
    }

    override fun handle(provider: ValueProvider) {
        val refCounted = target as ProviderSet
        // The handler check, the pending record and the delegation happen under one lock on the
        // ProviderSet, so the handler cannot change between them.
        synchronized(refCounted) {
            if (refCounted.handler is PendingHandler) {
                refCounted.pendingProviders.add(provider)
            }
            refCounted.handler.handle(provider)
        }
    }

    override fun then(task: Task<Any?>): Any? {
        val outerLatch = target as CountDownLatch
        val executorScope = BackgroundExecutors.executor
        // Counts down once for every completed task, whatever its outcome.
        outerLatch.countDown()
        return null
    }
}
