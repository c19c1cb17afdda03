/*
 * Acts as one click handler for two screens and picks its action by kind. Kind 0 treats the
 * payload as a crop-screen binding and the host as the recognition fragment. Any other value calls
 * the payload callback with the host view holder's item.
 */
package app.textrecognition

import android.view.View
import app.prompt.ui.PromptListItem
import app.ui.binding.CropScreenBinding
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.chat.scanner.recognition.TextRecognitionFragment
import prompts.PromptViewHolder

class TextRecognitionClickListener(private val kind: Int, private val payload: Any, private val host: Any) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // A payload or host of the wrong type for this kind fails with a
                // ClassCastException when clicked.
                val binding = payload as CropScreenBinding
                val fragment = host as TextRecognitionFragment
                // The selected area is cut from the photo as shown (the whole photo when empty).
                fragment.viewModel.onRecognizeClick(binding.cropImage.selectedArea)
            }

            else -> {
                val onClick = payload as (PromptListItem.PromptItem) -> Unit
                val holder = host as PromptViewHolder
                onClick.invoke(holder.itemModel)
            }
        }
    }

}
