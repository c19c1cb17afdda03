/*
 * Turns the chosen reminder option into a concrete time. Interval options add their duration to
 * now, the custom option combines the picked date and time, and missing input gives null.
 */
package chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.chat.reminder

import java.util.Calendar

data class SetReminderState(
    val option: ReminderInterval? = null,
    val customDate: Calendar? = null,
    val customTime: Calendar? = null,
    val systemTime: Calendar = Calendar.getInstance()
) {
    fun computeReminderTime(): Calendar? {
        val option: ReminderInterval = option ?: return null
        val reminderTime = Calendar.getInstance()
        // Zeroing seconds and millis first puts the result on a whole minute, so at 10:15:42.500 a
        // one-hour interval gives 11:15:00.000.
        reminderTime[Calendar.MILLISECOND] = 0
        reminderTime[Calendar.SECOND] = 0
        if (option is ReminderInterval.IntervalBase) {
            reminderTime.add(Calendar.MILLISECOND, option.durationMillis)
        } else if (option == ReminderInterval.CustomDateTime.instance) {
            // The custom option needs both a picked date and a picked time, and if either is
            // missing the result is null.
            val date = this.customDate ?: return null
            val time = customTime ?: return null
            reminderTime[Calendar.YEAR] = date[Calendar.YEAR]
            reminderTime[Calendar.DAY_OF_YEAR] = date[Calendar.DAY_OF_YEAR]
            reminderTime[Calendar.HOUR_OF_DAY] = time[Calendar.HOUR_OF_DAY]
            reminderTime[Calendar.MINUTE] = time[Calendar.MINUTE]
        }
        // An option that is neither an interval nor the custom one returns the current time
        // truncated to the minute.
        return reminderTime
    }

    override fun toString(): String =
        "SetReminderStateUi(option=$option, customDate=$customDate, customTime=$customTime, systemTime=$systemTime)"
}
