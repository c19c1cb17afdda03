/*
 * Lets one listener class serve several screens. The integer action decides which type target is
 * cast to and which of its handlers runs; target and action are fixed when the listener is built.
 */
package app.ui

import android.view.View
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import app.subscription.page.SubsPageAdapter.BannerViewHolder
import app.ui.ChatMessageAdapter.AiMessageViewHolder
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.chat.reminder.ReminderInterval
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.chat.reminder.SetMessageReminderBottomSheetDialogFragment
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.chat.scanner.photo.PhotoSourceBottomSheetDialogFragment
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.main.MainFragment
import app.ui.helpers.performHaptic

// Runs one of several click handlers, chosen by action, against the given target
class ClickAction(
    private val target: Any,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The action must match the target's type, because each branch casts without checking. A
        // mismatch throws ClassCastException, and any other action value does nothing.
        when (action) {
            0 -> {
                val holder = target as AiMessageViewHolder
                // Regenerate runs only once the message has finished; clicks on a message that is
                // still incomplete are ignored.
                if (holder.itemModel.isCompleted) {
                    holder.onRegenerateOptionClicked()
                }
            }

            1 -> {
                val fragment = target as SetMessageReminderBottomSheetDialogFragment
                fragment.viewModel.selectOption(ReminderInterval.CustomDateTime.instance)
            }

            2 -> {
                val fragment = target as PhotoSourceBottomSheetDialogFragment
                // Opens the system photo picker limited to images; the result comes back through
                // the fragment's launcher callback.
                fragment.pickMediaLauncher.launch(
                    PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
                )
            }

            3 -> {
                val fragment = target as MainFragment
                // v is asserted non-null, so this branch throws if onClick receives null.
                v!!.performHaptic()
                with(fragment.viewModel) {
                    // The favorites-opened event is logged before the navigation call.
                    trackerMainAnalyticEvents.trackFavoritesOpened()
                    navigate(R.id.action_mainFragment_to_favoritesFragment)
                }
            }

            4 -> {
                val holder = target as BannerViewHolder
                holder.onWeeklySubsClicked()
            }
        }
    }
}
