/*
 * Sends one click to one of seven actions chosen by kind: sending the chat message, the AI message
 * reminder option, picking the three-hour reminder interval, launching takePictureLauncher for
 * photoFile, opening settings, resetting MessageRemindersFragment, or, for every other kind, the
 * banner's yearly subscription action. Each branch casts target to the type it needs, so the kind
 * and target must be paired when the listener is built.
 */
package app.chat

import android.view.View
import androidx.core.content.FileProvider
import app.subscription.page.SubsPageAdapter.BannerViewHolder
import app.ui.ChatMessageAdapter.AiMessageViewHolder
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.chat.ChatFragment
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.chat.reminder.ReminderInterval
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.chat.reminder.SetMessageReminderBottomSheetDialogFragment
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.chat.scanner.photo.PhotoSourceBottomSheetDialogFragment
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.main.MainFragment
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.reminders.MessageRemindersFragment

class DialogActionClickListener(val target: Any, val kind: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val fragment = target as ChatFragment
                fragment.viewModel.onSendMessageClicked()
            }
            1 -> {
                val viewHolder = target as AiMessageViewHolder
                // Taps on a message that is not yet completed are ignored.
                if (viewHolder.itemModel.isCompleted) {
                    viewHolder.onReminderOptionClicked(viewHolder.itemModel)
                }
            }
            2 -> {
                val fragment =
                    target as SetMessageReminderBottomSheetDialogFragment
                fragment.viewModel.selectOption(ReminderInterval.DefaultIn3Hours.instance)
            }
            3 -> {
                val photoSourceBottomSheetDialogFragment =
                    target as PhotoSourceBottomSheetDialogFragment
                // getUriForFile throws IllegalArgumentException unless photoFile lies under a path
                // configured for a provider with this authority. The launcher receives the
                // resulting content URI, not a file path.
                photoSourceBottomSheetDialogFragment.takePictureLauncher.launch(
                    FileProvider.getUriForFile(
                        photoSourceBottomSheetDialogFragment.requireContext(),
                        "chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.fileprovider",
                        photoSourceBottomSheetDialogFragment.photoFile
                    )
                )
            }
            4 -> {
                val mainFragment = target as MainFragment
                mainFragment.viewModel.also {
                    // The analytics event is recorded before navigating, so it is logged even if
                    // the navigate call then throws.
                    it.trackerMainAnalyticEvents.onSettingsClicked()
                    it.navigate(R.id.action_mainFragment_to_settingsFragment)
                }
            }
            5 -> {
                val remindersFragment = target as MessageRemindersFragment
                remindersFragment.resetViewModel()
            }
            else -> {
                val viewHolder = target as BannerViewHolder
                viewHolder.onYearlySubsClicked()
            }
        }
    }
}
