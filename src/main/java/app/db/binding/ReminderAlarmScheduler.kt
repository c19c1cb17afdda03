/*
 * Schedules and cancels a wake-up broadcast to ReminderAlarmReceiver for each reminder id. Both
 * methods build an intent with the same component and action and use the id as the PendingIntent
 * request code, so one id maps to one alarm. Cancelling also dismisses the notification posted
 * under that id.
 */
package app.db.binding

import android.app.AlarmManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.core.app.reminders.ReminderAlarmReceiver
import logging.AppLog
import java.util.Date

class ReminderAlarmScheduler(val context: Context) : RemindersAlarmManager {
    val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    /**
     * The !! throws during construction if the service lookup returns null.
     */
    val notificationManager: NotificationManager = context.getSystemService(NotificationManager::class.java)!!

    /**
     * This cancels the reminder. The intent and request code must match those in setReminder so that
     * getBroadcast returns the same PendingIntent. Extras are not part of that match.
     */
    override fun cancelReminder(reminderId: Int) {
        val intent = Intent(context, ReminderAlarmReceiver::class.java).apply {
            action = "REMINDER_NOTIFICATION"
            putExtra("REMINDER_ID", reminderId)
        }
        val logger = AppLog.logger
        logger.tag = "RemindersAlarmManager"
        logger.log("cancelReminder: $reminderId")
        val alarmPendingIntent = PendingIntent.getBroadcast(
            context,
            reminderId,
            intent,
            PendingIntent.FLAG_IMMUTABLE
        )
        alarmManager.cancel(alarmPendingIntent)
        // Dismisses the notification whose id equals reminderId, if one is showing.
        notificationManager.cancel(reminderId)
    }

    override fun setReminder(reminderId: Int, at: Long) {
        val intent = Intent(context, ReminderAlarmReceiver::class.java).apply {
            action = "REMINDER_NOTIFICATION"
            putExtra("REMINDER_ID", reminderId)
        }
        // FLAG_CANCEL_CURRENT drops any earlier PendingIntent for this id, so setting a reminder
        // again replaces its alarm instead of adding a second one.
        val alarmPendingIntent =
            PendingIntent.getBroadcast(
                context,
                reminderId,
                intent,
                PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

        val logger = AppLog.logger
        logger.tag = "RemindersAlarmManager"
        logger.log("setReminder: $reminderId on ${Date(at)}")
        // RTC_WAKEUP reads at as epoch milliseconds and wakes the device, and the AllowWhileIdle
        // variant lets the alarm fire during Doze.
        alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, at, alarmPendingIntent)
    }
}
