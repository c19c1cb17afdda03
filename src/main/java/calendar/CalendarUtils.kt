package calendar

import java.util.Calendar

fun createCalendar(timeInMillis: Long): Calendar {
    // Only the instant is set; the default time zone and locale remain in effect.
    return Calendar.getInstance().apply {
        this.timeInMillis = timeInMillis
    }
}
