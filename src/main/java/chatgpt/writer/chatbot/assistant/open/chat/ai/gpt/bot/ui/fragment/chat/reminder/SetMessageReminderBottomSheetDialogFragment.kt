/*
 * Shows a bottom sheet where the user picks a reminder option, a date and a time, then sets a
 * message reminder. The view model gets its SetReminderArgs from the fragment's arguments, so the
 * fragment must be created with that entry present. Each view's clicks go to a listener object
 * that holds this fragment and an integer, and a collector started on the view lifecycle keeps the
 * views in step with state. Setting the reminder may first need a runtime permission. Once it is
 * granted, an analytics event is tracked and setReminderAndClose runs.
 */
package chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.chat.reminder

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.BundleCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.fragment.setOnBackKeyListener
import app.permission.PermissionHandler
import app.reminder2.SetMessageReminderViewModel
import app.chat.ChatActionClickListener
import app.chat.ChatClickListener
import app.chat.DialogActionClickListener
import app.chat.FragmentActionClickListener
import app.chat.NavigationClickListener
import app.reminder2.LifecycleCollector
import app.reminder2.ReminderClickListener
import app.ui.ClickAction
import app.ui.helpers.DebouncedClickListener
import app.ui.binding.DialogFragmentSetMessageReminderBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ui.base.BaseBottomSheetFragment

class SetMessageReminderBottomSheetDialogFragment :
    BaseBottomSheetFragment(R.layout.dialog_fragment_set_message_reminder), PermissionHandler {
    override fun getTheme(): Int = R.style.ThemeOverlay_ChatGen_BottomSheetDialog_SetReminder

    /**
     * Resolved lazily on first access. requireArguments throws when the fragment has no arguments,
     * and BundleCompat.getParcelable returns null when the key is missing or holds another type.
     */
    val viewModel: SetMessageReminderViewModel by
    viewModel {
        parametersOf(
            BundleCompat.getParcelable(requireArguments(), SET_REMINDER_ARGS, SetReminderArgs::class.java)
        )
    }

    val binding by viewBinding(DialogFragmentSetMessageReminderBinding::bind)

    /**
     * Registered in a property initializer so that it exists before the fragment is created, as
     * registerForActivityResult requires. A denial does nothing here.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted: Boolean ->
        if (isGranted) {
            viewModel.trackerChatAnalyticEvents.trackPermissionGranted()
            // The fragment's lifecycleScope cancels this call if the fragment is destroyed first.
            lifecycleScope.launch {
                viewModel.setReminderAndClose()
            }
        }
    }

    override fun onPermissionResult(granted: Boolean) {
        if (granted) {
            viewModel.trackerChatAnalyticEvents.trackPermissionGranted()
            // Unlike the launcher callback, this runs in the view model's scope, so it is not
            // cancelled with the fragment.
            viewModel.viewModelScope.launch {
                viewModel.setReminderAndClose()
            }
        }
    }

    /**
     * Gives PermissionHandler code the launcher registered above, so requests from there come back
     * through that callback.
     */
    override fun getPermissionLauncher(): ActivityResultLauncher<String> {
        return permissionLauncher
    }

    override fun expandBottomSheet() {
        // dialog is null until the dialog has been created, and then nothing happens.
        dialog?.let { dialogInterface ->
            dialogInterface.setOnBackKeyListener { dialogInterface.dismiss() }
            val bottomSheetDialog = dialogInterface as? BottomSheetDialog
            bottomSheetDialog?.behavior?.apply {
                // With skipCollapsed set, the sheet opens fully expanded and goes straight to
                // hidden when it is dragged down, with no collapsed stop in between.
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
            check3.setOnClickListener(DialogActionClickListener(this@SetMessageReminderBottomSheetDialogFragment, 2))
            check1.setOnClickListener(ClickAction(this@SetMessageReminderBottomSheetDialogFragment, 1))

            // Date and time are picked separately.
            card1.setOnClickListener(ChatClickListener(this@SetMessageReminderBottomSheetDialogFragment, 2))
            button1.setOnClickListener(ChatActionClickListener(this@SetMessageReminderBottomSheetDialogFragment, 1))
            card2.setOnClickListener(FragmentActionClickListener(this@SetMessageReminderBottomSheetDialogFragment, 1))
            button2.setOnClickListener(NavigationClickListener(this@SetMessageReminderBottomSheetDialogFragment, 1))

            // Asks for the notification permission first where it is missing; debounced so rapid
            // taps don't set the reminder more than once.
            button3.setOnClickListener(
                DebouncedClickListener(1000L, Ref.LongRef(), ReminderClickListener(this@SetMessageReminderBottomSheetDialogFragment, 1))
            )

            // Uses the view's lifecycle scope, so collection is cancelled when the view is
            // destroyed, even if the fragment itself lives on.
            viewLifecycleOwner.lifecycleScope.launch {
                LifecycleCollector(this@SetMessageReminderBottomSheetDialogFragment).collectWhenStarted()
            }

            // Supplies the view model's openAppSettings as a bound function reference for the
            // permission flow.
            setupPermissionRequest(this@SetMessageReminderBottomSheetDialogFragment, viewModel::openAppSettings)
        }
    }

    companion object {
        /**
         * The same key is used to read SetReminderArgs out of the arguments, so callers must store
         * the args under it.
         */
        private const val SET_REMINDER_ARGS = "SET_REMINDER_ARGS"
    }
}
