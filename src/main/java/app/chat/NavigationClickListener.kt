/*
 * Maps four click kinds to fragment actions: opening message reminders from the chat, clearing the
 * reminder sheet's custom time, logging a photo click and opening the photo source sheet from the
 * main screen, and, for every other kind, resetting SettingsFragment. The fragment is cast in each
 * branch, so its type must match the kind.
 */
package app.chat

import android.view.View
import androidx.fragment.app.Fragment
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.chat.ChatFragment
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.chat.reminder.SetMessageReminderBottomSheetDialogFragment
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.main.MainFragment
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.settings.SettingsFragment

class NavigationClickListener(val fragment: Fragment, val kind: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val chatFragment = fragment as ChatFragment
                // Besides the action id, the call passes null, the reminders destination id and
                // true.
                chatFragment.viewModel
                    .navigate(
                        R.id.action_chatFragment_to_messageRemindersFragment,
                        null,
                        R.id.messageRemindersFragment,
                        true
                    )
            }
            1 -> {
                val fragment = fragment as SetMessageReminderBottomSheetDialogFragment
                fragment.viewModel.setCustomTime(null)
            }
            2 -> {
                val mainFragment = fragment as MainFragment
                mainFragment.viewModel.also {
                    // The event goes through the chat analytics tracker, the same call the chat
                    // screen makes for its photo button.
                    it.trackerChatAnalyticEvents.onPhotoClicked()
                    it.navigate(R.id.action_mainFragment_to_photoSourceOptionsBottomSheetDialogFragment)
                }
            }
            else -> {
                val settingsFragment = fragment as SettingsFragment
                settingsFragment.resetViewModel()
            }
        }
    }
}
