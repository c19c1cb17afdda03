package app.time

import android.content.Context
import android.text.format.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** Formats the dates and times shown on the reminder screens, in the device's style. */
object TimeFormatter {
    /** A picked day, e.g. "Mon, 5 Jan 2026". */
    val formatter = SimpleDateFormat("EEE, d MMM yyyy", Locale.getDefault())

    /** A time of day, 12- or 24-hour as the device is set. */
    fun formatTime(context: Context, time: Calendar): String =
        DateFormat.getTimeFormat(context).format(time.time)

    /** Today's times as a time of day, other days as a date. */
    fun formatTimeStamp(context: Context, timeStamp: Calendar): String {
        val now = Calendar.getInstance()
        val today = now.get(Calendar.YEAR) == timeStamp.get(Calendar.YEAR) &&
            now.get(Calendar.DAY_OF_YEAR) == timeStamp.get(Calendar.DAY_OF_YEAR)
        val format = if (today) DateFormat.getTimeFormat(context) else DateFormat.getDateFormat(context)
        return format.format(timeStamp.time)
    }
}
