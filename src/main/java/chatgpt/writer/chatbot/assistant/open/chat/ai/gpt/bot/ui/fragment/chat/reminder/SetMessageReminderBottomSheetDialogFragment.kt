package chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.chat.reminder

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.BundleCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.fragment.DialogBackKeyListener
import app.fragment.DialogUtil
import app.permission.PermissionHandler
import app.reminder2.SetMessageReminderViewModel
import app.ui.helpers.setDebouncedOnClickListener
import by.kirich1409.viewbindingdelegate.viewBinding
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.databinding.DialogFragmentSetMessageReminderBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.launch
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
    private val viewModel: SetMessageReminderViewModel by
    viewModel {
        parametersOf(
            BundleCompat.getParcelable(requireArguments(), SET_REMINDER_ARGS, SetReminderArgs::class.java)
        )
    }

    private val binding by viewBinding(DialogFragmentSetMessageReminderBinding::bind)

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
            DialogUtil.setOnBackKeyListener(dialogInterface, DialogBackKeyListener(dialogInterface))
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
            // The three options are kept mutually exclusive by hand: choosing one unchecks the
            // other two.
            reminderOptionDefault1.setOnClickListener {
                viewModel.setDefaultReminder(defaultItem = 1)

                if (reminderOptionDefault1.isChecked) return@setOnClickListener

                reminderOptionDefault1.isChecked = true
                reminderOptionDefault2.isChecked = false
                reminderOptionCustom.isChecked = false
            }

            reminderOptionDefault2.setOnClickListener {
                viewModel.setDefaultReminder(defaultItem = 2)

                if (reminderOptionDefault2.isChecked) return@setOnClickListener

                reminderOptionDefault1.isChecked = false
                reminderOptionDefault2.isChecked = true
                reminderOptionCustom.isChecked = false
            }

            reminderOptionCustom.setOnClickListener {
                // Tapping an already checked custom option unchecks it.
                if (reminderOptionCustom.isChecked) {
                    reminderOptionCustom.isChecked = false
                    return@setOnClickListener
                }

                binding.customTime.setOnClickListener(null)
                binding.customTimeCard.setOnClickListener(null)
                binding.customTimeClearBtn.setOnClickListener(null)
                binding.customDate.setOnClickListener(null)
                binding.customDateCard.setOnClickListener(null)
                binding.customDateClearBtn.setOnClickListener(null)

                reminderOptionDefault1.isChecked = false
                reminderOptionDefault2.isChecked = false
                reminderOptionCustom.isChecked = true
            }

            // Date and time are picked separately; each call passes only the callback it needs.
            customDateCard.setOnClickListener {
                viewModel.openDateTimeBottomSheetDialog(
                    context = requireContext(),
                    onDateSelected = { viewModel.setCustomDate(it) },
                    onTimeSelected = null
                )
            }

            customDateClearBtn.setOnClickListener {
                viewModel.setCustomDate(null)
            }

            customTimeCard.setOnClickListener {
                viewModel.openDateTimeBottomSheetDialog(
                    context = requireContext(),
                    onDateSelected = null,
                    onTimeSelected = { viewModel.setCustomTime(it) }
                )
            }

            customTimeClearBtn.setOnClickListener {
                viewModel.setCustomTime(null)
            }

            // Debounced so rapid taps don't trigger the save more than once.
            setReminderBtn.setDebouncedOnClickListener {
                viewModel.setReminderAndClose()
            }

            // Tied to the view lifecycle, so collection stops when the view is destroyed.
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.collectReminderFlow()
            }

            setupPermissionRequest(this@SetMessageReminderBottomSheetDialogFragment, viewModel::openAppSettings)
        }
    }

    companion object {
        private const val SET_REMINDER_ARGS = "SET_REMINDER_ARGS"
    }
}
