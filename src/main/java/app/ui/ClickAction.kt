package app.ui

import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import app.chat.state.ChatListItem
import app.subscription.page.SubsPageAdapter.BannerViewHolder
import app.ui.ChatMessageAdapter.AiMessageViewHolder
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.chat.reminder.ReminderInterval
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.chat.reminder.SetMessageReminderBottomSheetDialogFragment
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.chat.scanner.photo.PhotoSourceBottomSheetDialogFragment
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.main.MainFragment
import app.ui.helpers.performHaptic
import textfield.PasswordToggleDelegate

// Runs one of several click handlers, chosen by action, against the given target
class ClickAction(
    private val target: Any,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // action decides both the handler and the type target must have; a mismatch throws
        // ClassCastException.
        when (action) {
            0 -> {
                val holder = target as AiMessageViewHolder
                // Regeneration is offered only once the message has completed.
                if ((holder.model as ChatListItem.Message).isCompleted) {
                    holder.onRegenerateOptionClick()
                }
            }

            1 -> {
                val fragment = target as SetMessageReminderBottomSheetDialogFragment
                fragment.viewModel.selectReminderInterval(ReminderInterval.CustomDateTime)
            }

            2 -> {
                val fragment = target as PhotoSourceBottomSheetDialogFragment
                fragment.pickMediaLauncher.launch(
                    PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
                )
            }

            3 -> {
                val fragment = target as MainFragment
                // Throws if the listener is called with a null view.
                performHaptic(v!!)
                with(fragment.viewModel) {
                    trackerMainAnalyticEvents.trackFavoritesOpened()
                    navigate(R.id.action_mainFragment_to_favoritesFragment)
                }
            }

            4 -> {
                val holder = target as BannerViewHolder
                holder.onWeeklySubsClicked()
            }

            else -> {
                val delegate = target as PasswordToggleDelegate
                val editText = delegate.editText
                // With no edit text the click does nothing, and the icon is not refreshed either.
                if (editText != null) {
                    // The cursor is saved so it can be put back after the transformation method is
                    // swapped.
                    val currentCursorPosition = editText.selectionEnd
                    editText
                        .transformationMethod = if (editText.transformationMethod is PasswordTransformationMethod) {
                        null
                    } else {
                        PasswordTransformationMethod.getInstance()
                    }
                    // selectionEnd is -1 when there is no selection, so only a real position is
                    // restored.
                    if (currentCursorPosition >= 0) {
                        editText.setSelection(currentCursorPosition)
                    }
                    delegate.refreshIconState()
                }
            }
        }
    }
}
