/*
 * Routes a View click to one of five actions, chosen by the integer kind fixed at construction:
 * copy a user message, open a custom reminder date picker, open a chat from the main screen,
 * continue onboarding, or handle a weekly subscription banner click. The target is held untyped
 * and cast only inside the chosen branch. In the date picker branch, the picker's positive click
 * passes through DateSelectionListener and LongToCalendarFunction to the reminder view model's
 * setCustomDate. The onboarding branch keeps its coroutine handle on the view model, so every
 * listener instance sees the same running job.
 */
package app.chat

import android.view.View
import app.reminder2.DateSelectionListener
import app.reminder2.LongToCalendarFunction
import app.subscription.page.SubsPageAdapter.BannerViewHolder
import app.ui.ChatMessageAdapter.UserMessageViewHolder
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.chat.reminder.SetMessageReminderBottomSheetDialogFragment
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.main.MainFragment
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.onboarding.OnboardingFragment
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import java.util.Calendar
import app.ui.onboarding.OnboardingPageFragment
import app.onboarding.OnboardingContinueCoroutine
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

// Shared click listener; the kind selects which target handles the click.
internal class ChatClickListener(
    private val target: Any,
    private val kind: Int
) : View.OnClickListener {

    /**
     * target must be the type the chosen branch casts it to, or the click throws ClassCastException.
     */
    override fun onClick(v: View?) {
        // kind never changes after construction, so one listener instance runs the same branch on
        // every click.
        when (kind) {
            1 -> {
                val userMessageViewHolder = target as UserMessageViewHolder
                val itemModel = userMessageViewHolder.itemModel
                userMessageViewHolder.onCopyOptionClicked(itemModel)
            }
            2 -> {
                val setMessageReminderBottomSheetDialogFragment = target as SetMessageReminderBottomSheetDialogFragment
                // The UI state is read once per click; a null customDate means no date is chosen
                // yet, and the picker then falls back to the current time.
                val state = setMessageReminderBottomSheetDialogFragment.viewModel.uiState.value
                val initialSelectedDate = state.customDate
                val onDateSelected = setMessageReminderBottomSheetDialogFragment.viewModel::setCustomDate
                val childFragmentManager = setMessageReminderBottomSheetDialogFragment.childFragmentManager

                // The same tag is passed to show below, so a second tap while the picker is open
                // finds it and does nothing instead of stacking another picker.
                if (childFragmentManager.findFragmentByTag("CustomDateTimePicker") == null) {
                    // For example, a null customDate gives Calendar.getInstance(), which is the
                    // current instant in milliseconds, as the initial selection.
                    val timeInMillis = (initialSelectedDate ?: Calendar.getInstance()).timeInMillis

                    // Only today and later dates can be picked
                    val constraintsBuilder = CalendarConstraints.Builder()
                    constraintsBuilder.setValidator(DateValidatorPointForward.now())
                    val calendarConstraints = constraintsBuilder.build()

                    // The builder opens at the selected month, else the current one, within the constraints
                    val materialCalendarPickerFragment = MaterialDatePicker.Builder.datePicker()
                        .setTheme(R.style.ThemeOverlay_ChatGen_MaterialDatePicker)
                        .setSelection(timeInMillis)
                        .setCalendarConstraints(calendarConstraints)
                        .setTitleText(R.string.set_reminder_custom_date_picker_title)
                        .setPositiveButtonText(R.string.ok)
                        .setNegativeButtonText(R.string.cancel)
                        .build()

                    // Only the positive button is wired, so cancelling or dismissing the picker
                    // leaves the view model's custom date unchanged.
                    val longToCalendarFunction = LongToCalendarFunction(onDateSelected)
                    val dateSelectionListener = DateSelectionListener(longToCalendarFunction)
                    materialCalendarPickerFragment.addOnPositiveButtonClickListener(dateSelectionListener)

                    materialCalendarPickerFragment.show(childFragmentManager, "CustomDateTimePicker")
                }
            }
            3 -> {
                val mainFragment = target as MainFragment
                val viewModel = mainFragment.viewModel
                viewModel.openChat(null)
            }
            4 -> {
                val onboardingFragment = target as OnboardingFragment
                val viewModel = onboardingFragment.viewModel
                val currentJob = viewModel.job
                // A new continue coroutine starts only when none was started or the last one has
                // finished, so repeated taps during a run don't start parallel continues.
                if (currentJob == null || !currentJob.isActive) {
                    val scope = viewModel.viewModelScope
                    viewModel.job = scope.launch {
                        OnboardingContinueCoroutine(viewModel).run()
                    }
                }
                // The current page's enter transition is finished whether or not a coroutine was
                // launched.
                val fragments = onboardingFragment.childFragmentManager.fragments
                val value = onboardingFragment.viewModel.pageIndexFlow.value
                val index = value.toInt()
                // getOrNull and the safe cast below make an index past the end, or a child that
                // isn't an OnboardingPageFragment, a silent no-op; for example, index 3 with three
                // children yields null.
                val fragment = fragments.getOrNull(index)
                val onboardingPageFragment = fragment as? OnboardingPageFragment
                if (onboardingPageFragment != null) {
                    onboardingPageFragment.finishEnterTransition()
                }
            }
            else -> {
                // Any kind other than 1 to 4 falls here, so target must be a BannerViewHolder.
                val bannerViewHolder = target as BannerViewHolder
                bannerViewHolder.onWeeklySubsClicked()
            }
        }
    }

}
