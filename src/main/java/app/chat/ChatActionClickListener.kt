/*
 * Turns a click into one of four actions chosen by kind: toggling the chat's favorite flag,
 * clearing the reminder sheet's custom date, resetting TextRecognitionFragment, or calling
 * openChat(null) on MainFragment. Kinds outside 0..3 do nothing. A target of the wrong type for
 * its kind throws ClassCastException when clicked.
 */
package app.chat

import android.view.View
import androidx.lifecycle.viewModelScope
import app.ui.helpers.performHaptic
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.chat.ChatFragment
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.chat.reminder.SetMessageReminderBottomSheetDialogFragment
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.chat.scanner.recognition.TextRecognitionFragment
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.main.MainFragment
import kotlinx.coroutines.launch

/**
 * Kind picks both the action and the type target is cast to.
 */
class ChatActionClickListener(val target: Any, val kind: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val fragment = target as ChatFragment
                // Haptic feedback comes before the checks below, so it fires even when nothing is
                // toggled.
                view.performHaptic()
                val viewModel = fragment.favoriteViewModel
                val favoriteState = viewModel.favoriteState.value
                // A null favorite state or a null promptCategoryId means neither the toggle nor
                // the snackbar happens.
                if (favoriteState != null) {
                    val isFavorite: Boolean = favoriteState
                    val chatId = viewModel.chatArgs.promptCategoryId
                    if (chatId != null) {
                        val chatIdString = chatId.toString()
                        viewModel.viewModelScope.launch {
                            viewModel.onFavoriteClick(isFavorite, chatIdString)
                        }
                        // onFavoriteClick gets the old value and the snackbar gets the new one, so
                        // a favorite chat (true) shows the snackbar for false. The two coroutines
                        // run without waiting on each other.
                        val newFavorite = !isFavorite
                        // Cancelling the stored job first means only the latest tap's snackbar
                        // coroutine survives rapid taps.
                        viewModel.job?.cancel()
                        viewModel.job = viewModel.viewModelScope.launch {
                            viewModel.showFavoriteSnackbar(newFavorite)
                        }
                    }
                }
            }
            1 -> {
                val fragment =
                    target as SetMessageReminderBottomSheetDialogFragment
                fragment.viewModel.setCustomDate(null)
            }
            2 -> {
                val recognitionFragment = target as TextRecognitionFragment
                recognitionFragment.resetViewModel()
            }
            3 -> {
                val mainFragment = target as MainFragment
                mainFragment.viewModel.openChat(null)
            }
        }
    }
}
