package app.reminder2

import android.view.View
import com.google.android.material.timepicker.MaterialTimePicker
import java.util.Calendar

/**
 * Listener for time picker click events
 */
class TimePickerClickListener(
    private val onTimeSelected: (Calendar) -> Unit,
    private val timePicker: MaterialTimePicker,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // hour % 24 keeps the hour within 0..23, so 24 becomes 0.
        val calendar = Calendar.getInstance().apply {
            // Year, month and day are zeroed; only the picked time of day is kept
            set(0, 0, 0, timePicker.hour % 24, timePicker.minute, 0)
        }
        onTimeSelected(calendar)
    }
}
