/*
 * Re-arms reminder alarms when a broadcast reaches this receiver. The repository call runs on a
 * background coroutine, so onReceive returns at once.
 */
package chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.core.app.reboot

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.repository.RemindersRepository
import timber.log.Timber

class RebootReceiver : BroadcastReceiver(), KoinComponent {

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, and the IO dispatcher keeps
     * repository work off the main thread.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    private val remindersRepository: RemindersRepository by inject()

    override fun onReceive(context: Context, intent: Intent) {
        Timber.d(
            "onReceive: action=${intent.action} process=${Application.getProcessName()}"
        )
        // onReceive returns before this coroutine finishes; the restart runs on its own.
        scope.launch {
            remindersRepository.restartRemindersAlarms()
        }
    }
}
