/*
 * Turns a "REMINDER_NOTIFICATION" broadcast into a posted notification. It loads the reminder by
 * id, fetches its message from the prompt-chat or the regular chat repository, logs an analytics
 * event and posts the text. The reminder id is reused as the notification id and as the
 * PendingIntent request code, so each reminder has one notification and its own tap intent.
 * Tapping opens MainActivity with the id in both a data URI and an extra.
 */
package chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.core.app.reminders

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.net.Uri
import androidx.core.app.NotificationCompat
import app.analytics.ChatAnalyticEvents
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.repository.ChatRepository
import app.repository.PromptChatRepository
import app.repository.RemindersRepository

class ReminderAlarmReceiver : BroadcastReceiver(), KoinComponent {

    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    private val reminderRepository: RemindersRepository by inject()
    private val chatRepository: ChatRepository by inject()
    private val promptChatRepository: PromptChatRepository by inject()
    private val chatAnalyticEvents: ChatAnalyticEvents by inject()

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == "REMINDER_NOTIFICATION") {
            // A missing extra yields -1, which still goes to the lookup; if no reminder is found,
            // the coroutine ends with no notification.
            val reminderId = intent.getIntExtra("REMINDER_ID", DEFAULT_ID)
            scope.launch {
                val reminder = reminderRepository.getReminderById(reminderId)
                    ?: return@launch
                val categoryId = reminder.promptCategoryId
                // Reminders with a prompt category point at a prompt chat message.
                val message = (reminder.messageId)
                    .let { messageId ->
                        if (categoryId != null) {
                            promptChatRepository.getMessage(messageId)
                        } else {
                            chatRepository.getMessage(messageId)
                        }
                    }
                    ?: return@launch

                // Logged only once both the reminder and its message were found, so each event
                // matches a posted notification.
                chatAnalyticEvents.logReminderNotification()
                val messageText = message.text
                sendNotification(context, reminderId, messageText)
            }
        }
    }

    /**
     * Makes sure the reminders channel exists with the current localized name, then posts a
     * notification that shows the full text when expanded.
     */
    private fun sendNotification(context: Context, reminderId: Int, text: String) {
        // The non-null assertion throws if the system returns no NotificationManager.
        val notificationManager = context.getSystemService(
            NotificationManager::class.java
        )!!
        val notificationChannelName =
            context.getString(R.string.notification_channel_reminders)

        val existingNotificationChannel =
            notificationManager.getNotificationChannel(
                UTILITY_CHANNEL_ID
            )
        // A missing channel gives a null name, so it is created on first use. A changed string,
        // for example after a locale switch, re-registers the same id. Android then updates only
        // the name and keeps the sound and vibration set at first creation.
        if (existingNotificationChannel?.name?.toString() != notificationChannelName) {
            val channel = NotificationChannel(
                UTILITY_CHANNEL_ID,
                notificationChannelName,
                NotificationManager.IMPORTANCE_DEFAULT
            ).apply {
                enableVibration(true)
                setSound(
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),
                    AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build()
                )
            }
            notificationManager.createNotificationChannel(channel)
        }

        val title = context.getString(R.string.notification_title_reminders)
        val notification = NotificationCompat.Builder(
            context,
            UTILITY_CHANNEL_ID
        ).apply {
            setSmallIcon(R.drawable.ic_notification_mesage_reminder)
            setColor(context.getColor(R.color.launcher_bg))
            setContentTitle(title)
            setContentText(text)
            setStyle(
                // also, not apply: BigTextStyle has a member apply(...) that a lambda would call.
                NotificationCompat.BigTextStyle().also {
                    it.bigText(text)
                }
            )
            setDefaults(Notification.DEFAULT_ALL)

            // MainActivity is named by its class name, so this receiver builds on its own.
            val intent = Intent().setClassName(context, MAIN_ACTIVITY).apply {
                // NEW_TASK is needed to start an activity from a receiver's context, and
                // CLEAR_TASK makes MainActivity start in a fresh task.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                // The id also goes into the data URI, so intents for different reminders differ
                // even when only data is compared.
                data = Uri.Builder()
                    .scheme("chatapp")
                    .path("reminder")
                    .appendQueryParameter("reminderId", reminderId.toString())
                    .build()
                putExtra("reminder_id", reminderId)
            }
            // FLAG_IMMUTABLE is required on Android 12 and later. Using the reminder id as the
            // request code keeps reminder 3's PendingIntent from overwriting reminder 5's.
            val pendingIntent = PendingIntent.getActivity(
                context,
                reminderId,
                intent,
                PendingIntent.FLAG_IMMUTABLE
            )
            setContentIntent(pendingIntent)
            setAutoCancel(true)
            // Priority only takes effect before Android 8; on newer versions the channel's
            // IMPORTANCE_DEFAULT decides.
            setPriority(NotificationCompat.PRIORITY_MAX)
        }.build()

        // Posting again for the same reminder id replaces its earlier notification instead of
        // adding a second one.
        notificationManager.notify(reminderId, notification)
    }

    companion object {
        private const val DEFAULT_ID = -1
        private const val MAIN_ACTIVITY = "chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.MainActivity"
        /**
         * Changing this id creates a new channel, and the user's settings for the old one no
         * longer apply.
         */
        private const val UTILITY_CHANNEL_ID = "message_reminders_notification_channel"
    }
}
