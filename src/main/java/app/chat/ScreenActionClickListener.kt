/*
 * Handles four click kinds: the chat input action button, copying a completed AI message,
 * resetting FavoritesFragment, and the banner's yearly subscription action. For the photo action
 * it opens the photo source sheet at once when the keyboard is closed. Otherwise it hides the
 * keyboard and defers the same navigation through inputActionClick. Kinds outside 0..3 do nothing.
 */
package app.chat

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.fragment.hideKeyboard
import app.subscription.page.SubsPageAdapter.BannerViewHolder
import app.ui.ChatMessageAdapter.AiMessageViewHolder
import app.ui.helpers.getImeInsets
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.chat.ChatFragment
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.favorites.FavoritesFragment
import kotlinx.coroutines.launch

class ScreenActionClickListener(val target: Any, val kind: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val fragment = target as ChatFragment
                // Ordinal 0 clears the input, ordinal 1 opens the photo source options
                when (fragment.viewModel.chatMessages.value.inputAction.ordinal) {
                    1 -> {
                        val root = fragment.binding.root
                        // A zero bottom IME inset means the keyboard is not showing.
                        if (root.getImeInsets().bottom == 0) {
                            fragment.viewModel.also {
                                it.trackerChatAnalyticEvents.onPhotoClicked()
                                it.navigate(R.id.action_chatFragment_to_photoSourceOptionsBottomSheetDialogFragment)
                            }
                        } else {
                            fragment.hideKeyboard()
                            // The coroutine runs in the fragment's lifecycleScope, so the delayed
                            // navigation is cancelled if the fragment is destroyed first.
                            fragment.lifecycleScope.launch {
                                inputActionClick(fragment)
                            }
                        }
                    }
                    0 -> {
                        val viewModel = fragment.viewModel
                        viewModel.setUserMessageInput("")
                    }
                }
            }
            1 -> {
                val viewHolder = target as AiMessageViewHolder
                // Copying is ignored until the message is completed.
                if (viewHolder.itemModel.isCompleted) {
                    viewHolder.onCopyOptionClicked(viewHolder.itemModel)
                }
            }
            2 -> {
                val favoritesFragment = target as FavoritesFragment
                favoritesFragment.resetViewModel()
            }
            3 -> {
                val viewHolder = target as BannerViewHolder
                viewHolder.onYearlySubsClicked()
            }
        }
    }
}
