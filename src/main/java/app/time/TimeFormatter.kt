package app.time

import android.content.Context
import android.text.format.DateFormat
import java.util.Calendar

/** Formats the times shown in lists: today's as a time of day in the device's style, others as a date. */
object TimeFormatter {
    fun formatTimeStamp(context: Context, timeStamp: Calendar): String {
        val now = Calendar.getInstance()
        val today = now.get(Calendar.YEAR) == timeStamp.get(Calendar.YEAR) &&
            now.get(Calendar.DAY_OF_YEAR) == timeStamp.get(Calendar.DAY_OF_YEAR)
        val format = if (today) DateFormat.getTimeFormat(context) else DateFormat.getDateFormat(context)
        return format.format(timeStamp.time)
    }
}
