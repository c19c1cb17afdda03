/*
 * Handles three click kinds: refreshing the chat after hiding the keyboard, picking a custom
 * reminder time, and, for every other kind, the banner's continue action. The picker path reads
 * the current custom time from the sheet's UI state. It shows a MaterialTimePicker in the sheet's
 * child fragment manager and hands the chosen time back to setCustomTime through
 * TimePickerClickListener.
 */
package app.chat

import android.text.format.DateFormat
import android.view.View
import app.fragment.hideKeyboard
import app.reminder2.TimePickerClickListener
import app.subscription.page.SubsPageAdapter.BannerViewHolder
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.chat.ChatFragment
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.chat.model.RefreshChatAlertMessageUi
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.chat.reminder.SetMessageReminderBottomSheetDialogFragment
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import java.util.Calendar

class FragmentActionClickListener(val target: Any, val kind: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val fragment = target as ChatFragment
                // The keyboard is hidden before the refresh alert is shown.
                fragment.hideKeyboard()
                fragment.viewModel.also {
                    it.trackerChatAnalyticEvents.onRefreshChatClicked()
                    it.showAlert(RefreshChatAlertMessageUi)
                }
            }
            1 -> {
                val fragment = target as SetMessageReminderBottomSheetDialogFragment
                val calendar = fragment.viewModel.uiState.value.customTime
                val onTimeSelected = fragment.viewModel::setCustomTime
                // The tag check stops a second picker from being added while one is already
                // attached, for example on a double tap.
                if (fragment.childFragmentManager.findFragmentByTag("CustomDateTimePicker") == null) {
                    // With no custom time set yet, the picker starts at the current time.
                    val time = calendar ?: Calendar.getInstance()
                    // HOUR_OF_DAY is 0..23 in either format, so 15:30 appears as 3:30 PM on a
                    // device using the 12-hour clock.
                    val picker = MaterialTimePicker.Builder()
                        .setTimeFormat(
                            if (DateFormat.is24HourFormat(fragment.requireContext())) TimeFormat.CLOCK_24H
                            else TimeFormat.CLOCK_12H
                        )
                        .setHour(time.get(Calendar.HOUR_OF_DAY))
                        .setMinute(time.get(Calendar.MINUTE))
                        .setTitleText(R.string.set_reminder_custom_time_picker_title)
                        .setPositiveButtonText(R.string.ok)
                        .setNegativeButtonText(R.string.cancel)
                        .setTheme(R.style.ThemeOverlay_ChatGen_MaterialTimePicker)
                        .build()
                    // Only the positive button is wired to state here. Cancelling leaves the
                    // custom time as it was.
                    picker.addOnPositiveButtonClickListener(TimePickerClickListener(onTimeSelected, picker))
                    picker.show(fragment.childFragmentManager, "CustomDateTimePicker")
                }
            }
            else -> {
                val viewHolder = target as BannerViewHolder
                viewHolder.onContinueClicked()
            }
        }
    }
}
