package chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.chat.reminder

import android.text.format.DateFormat
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.BundleCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.fragment.setOnBackKeyListener
import app.permission.PermissionHandler
import app.reminder2.SetMessageReminderViewModel
import app.reminder2.DateSelectionListener
import app.reminder2.LifecycleCollector
import app.reminder2.LongToCalendarFunction
import app.reminder2.ReminderClickListener
import app.reminder2.TimePickerClickListener
import app.ui.binding.ChatPanelBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import kotlinx.coroutines.launch
import java.util.Calendar
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ui.base.BaseBottomSheetFragment

class SetMessageReminderBottomSheetDialogFragment :
    BaseBottomSheetFragment(R.layout.dialog_fragment_set_message_reminder), PermissionHandler {
    override fun getTheme(): Int = R.style.ThemeOverlay_ChatGen_BottomSheetDialog_SetReminder

    /**
     * Built from the SetReminderArgs in the fragment arguments. requireArguments() throws if the
     * fragment was created without arguments.
     */
    val viewModel: SetMessageReminderViewModel by
    viewModel {
        parametersOf(
            BundleCompat.getParcelable(requireArguments(), SET_REMINDER_ARGS, SetReminderArgs::class.java)
        )
    }

    val binding by viewBinding(ChatPanelBinding::bind)

    /**
     * Registered as a property initializer, so it happens at construction, before the fragment is
     * created, as the Activity Result API requires.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted: Boolean ->
        if (isGranted) {
            viewModel.trackerChatAnalyticEvents.trackPermissionGranted()
            lifecycleScope.launch {
                viewModel.setReminderAndClose()
            }
        }
    }

    /**
     * Same outcome as the launcher callback, but launched in the ViewModel's scope rather than the
     * fragment's lifecycle scope.
     */
    override fun onPermissionResult(granted: Boolean) {
        if (granted) {
            viewModel.trackerChatAnalyticEvents.trackPermissionGranted()
            viewModel.viewModelScope.launch {
                viewModel.setReminderAndClose()
            }
        }
    }

    override fun getPermissionLauncher(): ActivityResultLauncher<String> {
        return permissionLauncher
    }

    override fun expandBottomSheet() {
        dialog?.let { dialogInterface ->
            dialogInterface.setOnBackKeyListener { dialogInterface.dismiss() }
            val bottomSheetDialog = dialogInterface as? BottomSheetDialog
            // skipCollapsed makes the sheet open fully and hide on drag-down instead of stopping
            // at a collapsed height.
            bottomSheetDialog?.behavior?.apply {
                skipCollapsed = true
                state = BottomSheetBehavior.STATE_EXPANDED
                isDraggable = true
            }
        }
    }

    override fun setupViews() {
        binding.apply {
            // The options are kept mutually exclusive by the state: LifecycleCollector checks the
            // selected one and unchecks the others.
            check2.setOnClickListener(ReminderClickListener(this@SetMessageReminderBottomSheetDialogFragment, 0))
            check3.setOnClickListener {
                viewModel.selectOption(ReminderInterval.DefaultIn3Hours.instance)
            }
            check1.setOnClickListener {
                viewModel.selectOption(ReminderInterval.CustomDateTime.instance)
            }

            // Date and time are picked separately.
            card1.setOnClickListener { showDatePicker() }
            button1.setOnClickListener {
                viewModel.setCustomDate(null)
            }
            card2.setOnClickListener { showTimePicker() }
            button2.setOnClickListener {
                viewModel.setCustomTime(null)
            }

            // Asks for the notification permission first where it is missing.
            button3.setOnClickListener(ReminderClickListener(this@SetMessageReminderBottomSheetDialogFragment, 1))

            // Tied to the view lifecycle, so collection stops when the view is destroyed.
            viewLifecycleOwner.lifecycleScope.launch {
                LifecycleCollector(this@SetMessageReminderBottomSheetDialogFragment).collectWhenStarted()
            }

            setupPermissionRequest(this@SetMessageReminderBottomSheetDialogFragment, viewModel::openAppSettings)
        }
    }

    private fun showDatePicker() {
        val picker = MaterialDatePicker.Builder.datePicker()
            .setTheme(R.style.ThemeOverlay_ChatGen_MaterialDatePicker)
            .setTitleText(R.string.set_reminder_custom_date_picker_title)
            .apply { viewModel.uiState.value.customDate?.let { setSelection(it.timeInMillis) } }
            .build()
        picker.addOnPositiveButtonClickListener(DateSelectionListener(LongToCalendarFunction { viewModel.setCustomDate(it) }))
        picker.show(childFragmentManager, "SetReminderDatePicker")
    }

    private fun showTimePicker() {
        val time = viewModel.uiState.value.customTime ?: Calendar.getInstance()
        val picker = MaterialTimePicker.Builder()
            .setTheme(R.style.ThemeOverlay_ChatGen_MaterialTimePicker)
            .setTitleText(R.string.set_reminder_custom_time_picker_title)
            .setTimeFormat(if (DateFormat.is24HourFormat(requireContext())) TimeFormat.CLOCK_24H else TimeFormat.CLOCK_12H)
            .setHour(time[Calendar.HOUR_OF_DAY])
            .setMinute(time[Calendar.MINUTE])
            .build()
        picker.addOnPositiveButtonClickListener(TimePickerClickListener({ viewModel.setCustomTime(it) }, picker))
        picker.show(childFragmentManager, "SetReminderTimePicker")
    }

    companion object {
        private const val SET_REMINDER_ARGS = "SET_REMINDER_ARGS"
    }
}
