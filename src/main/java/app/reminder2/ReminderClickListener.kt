/*
 * Handles clicks on the reminder sheet's controls. View type 0 selects the DefaultIn30Min
 * interval. Any other type saves the reminder only once notifications may be posted, and otherwise
 * asks the fragment to request the permission.
 */
package app.reminder2

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.chat.reminder.ReminderInterval
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.chat.reminder.SetMessageReminderBottomSheetDialogFragment
import androidx.core.content.ContextCompat

/**
 * Click listener for reminder UI elements
 */
class ReminderClickListener(
    private val fragment: SetMessageReminderBottomSheetDialogFragment,
    private val viewType: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // 0 selects the default interval; any other type sets the reminder
        when (viewType) {
            0 -> {
                fragment.viewModel.selectOption(ReminderInterval.DefaultIn30Min.instance)
            }

            else -> {
                // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU). On older
                // versions no grant is needed, so the check passes.
                val hasPermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
                } else {
                    true
                }

                if (hasPermission) {
                    // This path is reached only when the permission is held or not required.
                    fragment.viewModel.setReminderAndClose()
                } else {

                    // No reminder is set on this click. The fragment receives the permission
                    // result later.
                    fragment.requestNotificationPermission(fragment)
                }
            }
        }
    }
}
