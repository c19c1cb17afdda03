/*
 * Connects a Material date picker's confirm button to a LongToCalendarFunction.
 */
package app.reminder2

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener

/**
 * Listener for date selection events
 */
class DateSelectionListener(
    private val callback: LongToCalendarFunction,
) : MaterialPickerOnPositiveButtonClickListener<Long> {
    override fun onPositiveButtonClick(selection: Long?) {
        // The selection is passed on as is, including null.
        callback(selection)
    }
}
