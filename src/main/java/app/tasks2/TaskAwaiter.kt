package app.tasks2

import com.google.android.gms.tasks.Task
import java.util.concurrent.CancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

object TaskAwaiter {
    
    public suspend inline fun <T> await(task: Task<T>): T {
        // A task that is already complete is resolved at once, without suspending or registering a
        // listener.
        if (task.isComplete) {
            // Already done - return result or throw error
            val exception = task.exception
            // The exception is checked before cancellation, so a failed task rethrows its own
            // error rather than a CancellationException.
            if (exception != null) {
                throw exception
            }
            if (task.isCanceled) {
                throw CancellationException("Task $task was cancelled normally.")
            }
            @Suppress("UNCHECKED_CAST")
            val result = task.result as T
            return result
        }

        // Otherwise wait for completion and collect the result or error
        return suspendCancellableCoroutine<T> { continuation ->
            // Completion is delivered on the completing thread (a direct executor).
            task.addOnCompleteListener({ it.run() }) { done ->
                val error = done.exception
                when {
                    error != null -> continuation.resumeWithException(error)
                    done.isCanceled -> continuation.cancel()
                    else -> @Suppress("UNCHECKED_CAST") continuation.resume(done.result as T)
                }
            }
        }
    }
}
