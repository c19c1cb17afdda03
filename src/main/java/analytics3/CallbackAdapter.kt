package analytics3

import callbacks.DismissCallback
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.MainActivity
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import dataloader.DataLoader
import dataloader.DataLoaderContinuation
import kotlinx.coroutines.flow.update
import nav.Navigator
import splashscreen.ExitListener
import splashscreen.SplashScreenViewProvider

/**
 * Shared callback wrapper; each callback casts [target] to the type it expects.
 */
class CallbackAdapter(val target: Any) :
    OnSuccessListener<Any?>,
    ExitListener,
    Navigator.NavListener,
    DismissCallback,
    SuccessContinuation<Any?, Any?> {

    /**
     * Valid only when target is MainActivity; the app is flagged ready after the splash view is
     * removed.
     */
    override fun dismissSplash(splashScreenViewProvider: SplashScreenViewProvider) {
        val activity = (target as MainActivity)
        with(splashScreenViewProvider) {
            view.remove()
            activity.viewModel.appReady.update { true }
        }
    }

    /**
     * target must be a one-argument function; any other target throws ClassCastException.
     */
    override fun onSuccess(result: Any?) {
        @Suppress("UNCHECKED_CAST")
        val callback = target as (Any?) -> Unit
        callback(result)
    }

    @Suppress("UNCHECKED_CAST")
    override fun then(result: Any?): Task<Any?> {
        val loader = target as DataLoader
        val taskA = loader.loaderA.load()
        val taskB = loader.loaderB.load()

        // Both loads start before waiting; the continuation runs on loader.executor once both
        // finish, whether or not either failed.
        return Tasks.whenAllComplete(taskA, taskB)
            .continueWithTask(loader.executor, DataLoaderContinuation(loader, taskA, taskB)) as Task<Any?>
    }
}
