package app.reminder2

import calendar.createCalendar
import java.util.Calendar

/**
 * A function that converts a Long to a Calendar
 */
class LongToCalendarFunction(
    private val onCalendarSelected: (Calendar) -> Unit,
) : (Long?) -> Unit {
    override fun invoke(selection: Long?) {
        // !! throws NullPointerException when the picker delivers no selection.
        val calendar = selection!!.createCalendar()
        onCalendarSelected(calendar)
    }
}
