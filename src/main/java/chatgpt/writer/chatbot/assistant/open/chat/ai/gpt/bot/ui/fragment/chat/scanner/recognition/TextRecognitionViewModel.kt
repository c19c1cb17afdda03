package chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.chat.scanner.recognition

import android.graphics.Bitmap
import android.graphics.Rect
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import app.textrecognition.StartTextRecognitionCoroutine
import ui.base.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import recognitionstate.TextRecognitionUiState
import chathistory.RecognizeTextOnPhotoUseCase
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.chat.ChatArgs
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.chat.ChatFragment
import text.TextResultKey

class TextRecognitionViewModel(
    private val args: TextRecognitionArgs,
    private val recognizeTextOnPhotoUseCase: RecognizeTextOnPhotoUseCase,
) : BaseViewModel() {

    val textRecognitionArgs: TextRecognitionArgs get() = args
    val useCase: RecognizeTextOnPhotoUseCase get() = recognizeTextOnPhotoUseCase

    /**
     * Starts idle with no area. Only this screen's code changes it; observers get the read-only
     * state below.
     */
    internal val mutableState: MutableStateFlow<TextRecognitionUiState> = MutableStateFlow(
        TextRecognitionUiState()
    )

    val state: StateFlow<TextRecognitionUiState> = mutableState.asStateFlow()

    /** The photo as shown (scaled and turned upright); the user's area is cut from it. */
    private var photo: Bitmap? = null

    /** Finds the text blocks on the whole photo to preselect their area. */
    fun runRecognition(bitmap: Bitmap) {
        photo = bitmap
        viewModelScope.launch { StartTextRecognitionCoroutine(this@TextRecognitionViewModel, bitmap)() }
    }

    fun updateSelectedArea(area: Rect) {
        mutableState.update { it.copy(selectedArea = Rect(area)) }
    }

    /**
     * Recognises the text in [area] of the photo (the whole photo when the area is empty). After
     * a photo with no text the same button retakes the photo instead.
     */
    fun onRecognizeClick(area: Rect) {
        val croppedBitmap = crop(area) ?: return
        viewModelScope.launch {
            // An empty earlier result sends the user to pick another photo source instead of
            // recognizing again.
            if (state.value.hasError) {
                navigate(R.id.action_textRecognitionFragment_to_photoSourceOptionsBottomSheetDialogFragment)
                return@launch
            }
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
            mutableState.update { it.copy(isLoading = false) }

            // Came from Main: a new chat opens with the text in its input (the arguments of
            // ChatFragment.newInstance with the text).
            if (textRecognitionArgs.openChatOnSuccess) {
                navigate(
                    R.id.action_textRecognitionFragment_to_chatFragment,
                    bundleOf(
                        ChatFragment.CHAT_ARGS to ChatArgs(
                            chatHistoryId = null, promptCategoryId = null, reminderMessageId = null,
                            inputText = result.text,
                        ),
                    ),
                    R.id.textRecognitionFragment,
                    true
                )
                return@launch
            }

            // Came from the chat: the text goes back to it.
            navigateBackWithResult(TextResultKey, result.text.orEmpty())
        }
    }

    private fun crop(area: Rect): Bitmap? {
        val bitmap = photo ?: return null
        val bounds = Rect(area)
        if (bounds.isEmpty || !bounds.intersect(0, 0, bitmap.width, bitmap.height)) return bitmap
        return Bitmap.createBitmap(bitmap, bounds.left, bounds.top, bounds.width(), bounds.height())
    }
}
