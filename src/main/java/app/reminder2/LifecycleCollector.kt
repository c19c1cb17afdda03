/*
 * Binds a reminder bottom sheet to its view model while the sheet's view is at least STARTED. Two
 * coroutines run side by side: one dispatches one-shot navigation commands, the other redraws the
 * whole form from each new UI state. Both collectors are cancelled when the view drops below
 * STARTED and restarted when it returns, so a state emitted in between is drawn from its latest
 * value. Each redraw derives check marks, placeholder texts, colors, clear buttons and the error
 * highlight from that single state snapshot.
 */
package app.reminder2

import android.content.res.ColorStateList
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.fragment.describe
import app.fragment.handleCommand
import app.fragment.handleNavCommand
import logging.AppLog
import app.navigation.NavigationCommand
import app.time.TimeFormatter
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.chat.reminder.ReminderInterval
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.chat.reminder.ReminderTimeValidator
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.chat.reminder.SetMessageReminderBottomSheetDialogFragment
import kotlinx.coroutines.launch

class LifecycleCollector(
    private val fragment: SetMessageReminderBottomSheetDialogFragment,
) {

    /**
     * Suspends until the view lifecycle is destroyed, so it must be called from a coroutine scoped
     * to the fragment.
     */
    suspend fun collectWhenStarted() {
        fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            //Commands
            launch {
                fragment.viewModel.commands.collect {
                    // The command flow is reset to null before the command is handled.
                    fragment.viewModel.commandFlow.value = null

                    when (it) {
                        is NavigationCommand.ScreenCommand -> {
                            try {
                                fragment.handleNavCommand(it)
                            } catch (e: IllegalArgumentException) {
                                // An invalid navigation target is logged with a readable
                                // description instead of crashing the collector.
                                AppLog.logger.error(e, it.describe(fragment.resources))
                            }
                        }

                        is NavigationCommand.AppCommand -> {
                            // App-level commands go to the host activity, so the fragment must be
                            // attached when one arrives.
                            fragment.requireActivity().handleCommand(it)
                        }

                        // Null is the cleared state set above.
                        null -> Unit

                    }
                }
            }
            //State
            launch {
                fragment.viewModel.uiState.collect { state ->

                    fragment.binding.run {
                        // A null option, reached by tapping the selected option again, leaves all
                        // three boxes unchecked.
                        check2.isChecked = state.option == ReminderInterval.DefaultIn30Min.instance
                        check3.isChecked = state.option == ReminderInterval.DefaultIn3Hours.instance
                        check1.isChecked = state.option == ReminderInterval.CustomDateTime.instance

                        group.visibility = if (state.option == ReminderInterval.CustomDateTime.instance) View.VISIBLE else View.GONE

                        val customRoot = root
                        val customDateString =
                            state.customDate?.let {
                                // Both a missing date and a formatter result of null fall back to
                                // the same placeholder text.
                                TimeFormatter.formatter.format(it.time) ?: customRoot.context.getString(R.string.set_reminder_custom_date_placeholder)
                            } ?: customRoot.context.getString(R.string.set_reminder_custom_date_placeholder)
                        titleText.text = customDateString

                        val customTimeString =
                            state.customTime?.let {
                                TimeFormatter.formatTime(customRoot.context, it) ?: customRoot.context.getString(R.string.set_reminder_custom_time_placeholder)
                            } ?: customRoot.context.getString(R.string.set_reminder_custom_time_placeholder)
                        text1.text = customTimeString

                        // Set values are drawn in white, and unset ones in the secondary icon
                        // color so they read as placeholders.
                        titleText.setTextColor(customRoot.context.getColor(if (state.customDate != null) R.color.white else R.color.icon_secondary))
                        text1.setTextColor(customRoot.context.getColor(if (state.customTime != null) R.color.white else R.color.icon_secondary))

                        // The buttons next to the date and time show only once the matching value
                        // exists.
                        button1.visibility = if (state.customDate != null) View.VISIBLE else View.GONE
                        button2.visibility = if (state.customTime != null) View.VISIBLE else View.GONE

                        val combinedDateTime = state.computeReminderTime()
                        // The confirm button follows validity for every option, not only the
                        // custom one.
                        button3.isEnabled = ReminderTimeValidator.isValid(combinedDateTime)
                        val isDropDownVisible = state.option == ReminderInterval.CustomDateTime.instance
                        // An invalid custom date/time is highlighted only while the custom option is selected
                        val hasTimeError = isDropDownVisible && combinedDateTime != null && !ReminderTimeValidator.isValid(combinedDateTime)
                        label.visibility = if (hasTimeError) View.VISIBLE else View.GONE
                        card2.setStrokeColor(
                            ColorStateList.valueOf(
                                if (hasTimeError)
                                    customRoot.context.getColor(R.color.set_reminder_stroke_error)
                                else
                                    customRoot.context.getColor(R.color.set_reminder_stroke)
                            ))

                        // Makes the run block evaluate to Unit.
                        Unit
                    }
                }
            }
        }
    }
}
