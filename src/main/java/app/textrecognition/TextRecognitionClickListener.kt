package app.textrecognition

import android.graphics.drawable.BitmapDrawable
import android.view.View
import androidx.lifecycle.viewModelScope
import app.prompt.ui.PromptListItem
import app.ui.binding.CropScreenBinding
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.chat.ChatFragment
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.chat.scanner.recognition.TextRecognitionFragment
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.update
import prompts.PromptViewHolder
import text.TextResultKey

/**
 * kind 0 expects a CropScreenBinding payload and a TextRecognitionFragment host. Any other kind
 * expects a prompt click lambda and a PromptViewHolder. A mismatched pair throws
 * ClassCastException.
 */
class TextRecognitionClickListener(private val kind: Int, private val payload: Any, private val host: Any) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val binding = payload as CropScreenBinding
                val fragment = host as TextRecognitionFragment
                // Falls back to the full image when no crop is available. Throws if the drawable
                // is not a BitmapDrawable, or if both bitmaps are null.
                val croppedBitmap = (binding.cropImage.getCroppedBitmap() ?: (binding.cropImage.drawable as BitmapDrawable).bitmap)!!

                with(fragment.viewModel) {
                    viewModelScope.launch {
                        // An empty earlier result sends the user to pick another photo source
                        // instead of recognizing again.
                        if (state.value.hasError) {
                            navigate(R.id.action_textRecognitionFragment_to_photoSourceOptionsBottomSheetDialogFragment)
                            return@launch
                        }
                        viewModelScope.launch {
                            mutableState.update {
                                it.copy(isLoading = true)
                            }
                            val result = useCase.recognize(croppedBitmap)

                            // Failed to recognize any text
                            if (result.text.isNullOrEmpty()) {
                                mutableState.update {
                                    it.copy(isLoading = false, hasError = true)
                                }
                                return@launch
                            }

                            // Came from the chat
                            if (textRecognitionArgs.openChatOnSuccess) {
                                // Hands the text straight to the chat instead of returning a
                                // fragment result.
                                navigate(
                                    R.id.action_textRecognitionFragment_to_chatFragment,
                                    ChatFragment.newInstance(null, text = result.text),
                                    R.id.textRecognitionFragment,
                                    true
                                )
                                return@launch
                            }

                            // The text is non-empty here after the earlier check; the elvis only
                            // satisfies the nullable type.
                            val text = result.text ?: ""
                            navigateBackWithResult(TextResultKey, text)
                        }
                    }
                }
            }

            else -> {
                // Unchecked cast: the lambda's parameter type is not verified at runtime.
                val onClick = payload as (PromptListItem.PromptItem) -> Unit
                val holder = host as PromptViewHolder
                // Passes the holder's item as it is at click time, not when it was bound.
                onClick.invoke(holder.itemModel)
            }
        }
    }

}
