/*
 * Converts an epoch-millisecond Long into a default-zone Calendar at that instant.
 */
package calendar

import java.util.Calendar

fun Long.createCalendar(): Calendar {
    return Calendar.getInstance().apply {
        this.timeInMillis = this@createCalendar
    }
}
