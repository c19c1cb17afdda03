package chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.reminders

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.chat.DialogActionClickListener
import app.navigation.DeviceSettingsAction
import app.navigation.NavigationCommand
import app.permission.PermissionHandler
import app.reminder.model.ReminderItemUi
import app.reminder.model.ReminderListState
import app.reminders.MessageRemindersViewModel
import app.ui.binding.TitleListBinding
import app.ui.helpers.ForwardingCallback
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.notifications.SettingsNotificationsAccessAlertMessageUi
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import reminders.adapter.ReminderAdapter
import timber.log.Timber
import ui.base.BaseFragment

/**
 * The reminders list (nav id messageRemindersFragment): one row per reminder, expired or upcoming
 * against the clock; a tap opens the chat at the message, the delete icon asks to confirm.
 */
class MessageRemindersFragment :
    BaseFragment<MessageRemindersViewModel>(R.layout.fragment_message_reminders), PermissionHandler {

    override val viewModel: MessageRemindersViewModel by viewModel()

    /** Registered at construction, as the Activity Result API requires. */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), ForwardingCallback(this))

    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        ReminderAdapter(
            OnItemClickedReference(viewModel),
            OnItemDebugLongClickedReference(this),
            ShowDeleteReminderDialogReference(this),
        )
    }

    override fun setupOnCreate() = Unit

    override fun onNavigate() = Unit

    override fun setupLayout() {
        val binding = TitleListBinding.bind(requireView())
        binding.titleBar.setOnBackClickListener(DialogActionClickListener(this, 5))
        binding.recyclerView.adapter = adapter

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect { state ->
                    val items = (state as? ReminderListState.Items)?.items
                    adapter.submitList(items.orEmpty())
                    // The empty state shows only once the list is known to be empty.
                    binding.group.isVisible = items?.isEmpty() == true
                }
            }
        }

        // Reminders are posted as notifications: ask for the permission where it is missing.
        setupPermissionRequest(this) {
            viewModel.sendCommand(NavigationCommand.OpenDeviceSettings(DeviceSettingsAction.APPLICATION_DETAILS))
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.POST_NOTIFICATIONS) !=
            PackageManager.PERMISSION_GRANTED
        ) {
            requestNotificationPermission(this)
        }
    }

    /** Debug aid: logs the long-pressed reminder. */
    fun onItemDebugLongClicked(item: ReminderItemUi) {
        Timber.d("Reminder %d: message %d at %s", item.id, item.messageId, item.timeStamp.time)
    }

    override fun getPermissionLauncher(): ActivityResultLauncher<String> = permissionLauncher

    /** Refused: point to the app's settings, where notifications can still be turned on. */
    override fun onPermissionResult(granted: Boolean) {
        if (!granted) {
            viewModel.showAlert(SettingsNotificationsAccessAlertMessageUi)
        }
    }
}
