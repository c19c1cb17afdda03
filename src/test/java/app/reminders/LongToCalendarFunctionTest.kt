/*
 * Checks that LongToCalendarFunction turns a UTC-midnight instant into a Calendar on the same date
 * while the default zone is west of UTC. The finally block restores the default zone so later
 * tests see the usual zone.
 */
package app.reminders

import app.reminder2.LongToCalendarFunction
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Calendar
import java.util.TimeZone

class LongToCalendarFunctionTest {
    @Test
    fun pickedDayStaysTheSameDayWestOfUtc() {
        val default = TimeZone.getDefault()
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"))
            // 2030-05-10 00:00 UTC, as MaterialDatePicker reports the 10th.
            val utcMidnight = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { clear(); set(2030, Calendar.MAY, 10) }.timeInMillis
            var picked: Calendar? = null
            // Invoking the function with the instant hands its Calendar to the lambda, which
            // stores it in picked.
            LongToCalendarFunction { picked = it }(utcMidnight)
            assertEquals(10, picked!![Calendar.DAY_OF_MONTH])
            assertEquals(Calendar.MAY, picked!![Calendar.MONTH])
        } finally {
            TimeZone.setDefault(default)
        }
    }
}
