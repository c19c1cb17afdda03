package app.reminder

import app.fragment.fromString
import app.model.MessageReminder
import app.model.SocialType
import app.reminder.model.ReminderItemUi
import calendar.createCalendar
import social.toNetwork
import java.util.Calendar

object ReminderMapper {
    /**
     * One row of the reminders list. The icon text, when there is one, goes before the title; the
     * row is expired once its time is before [now].
     */
    fun buildEntry(
        reminder: MessageReminder,
        chatHistoryId: Int,
        icon: String?,
        socialType: SocialType?,
        title: String?,
        message: String,
        now: Calendar
    ): ReminderItemUi = with(reminder) {
        val time = remindTime.createCalendar()
        ReminderItemUi(
            id = reminderId,
            promptCategoryId = promptCategoryId,
            messageId = messageId,
            chatHistoryId = chatHistoryId,
            iconRes = socialType?.toNetwork()?.iconRes,
            title = fromString(icon?.let { "$it $title" } ?: title),
            text = fromString(message),
            timeStamp = time,
            isExpired = time < now
        )
    }
}
