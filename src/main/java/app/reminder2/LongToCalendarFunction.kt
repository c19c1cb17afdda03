package app.reminder2

import java.util.Calendar
import java.util.TimeZone

/**
 * A function that converts a Long to a Calendar
 */
class LongToCalendarFunction(
    private val onCalendarSelected: (Calendar) -> Unit,
) : (Long?) -> Unit {
    override fun invoke(selection: Long?) {
        // !! throws NullPointerException when the picker delivers no selection.
        // The picker gives the chosen day's midnight in UTC: the day is read in UTC and kept as
        // that day in local time, so it is not the day before west of UTC.
        val utc = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { timeInMillis = selection!! }
        val calendar = Calendar.getInstance().apply {
            clear()
            set(utc[Calendar.YEAR], utc[Calendar.MONTH], utc[Calendar.DAY_OF_MONTH])
        }
        onCalendarSelected(calendar)
    }
}
