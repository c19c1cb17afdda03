package app.reminder

import app.fragment.fromString
import app.model.MessageReminder
import app.model.SocialType
import app.reminder.model.ReminderItem
import calendar.createCalendar
import social.toNetwork
import java.util.Calendar

fun MessageReminder.buildEntry(
    chatId: Int,
    address: String?,
    type: SocialType?,
    title: String?,
    text: String,
    now: Calendar
): ReminderItem {
    val time = remindTime.createCalendar()
    return ReminderItem(
        reminderId = reminderId,
        categoryId = promptCategoryId,
        snsId = messageId,
        chatId = chatId,
        type = type?.toNetwork()?.d,
        title = (address?.let { "$it $title" } ?: title).fromString(),
        body = text.fromString(),
        time = time,
        activated = time < now
    )
}
