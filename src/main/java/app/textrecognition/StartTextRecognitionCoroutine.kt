package app.textrecognition

import android.graphics.Bitmap
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.chat.scanner.recognition.TextRecognitionViewModel
import kotlinx.coroutines.flow.update
import recognitionstate.TextRecognitionUiState

class StartTextRecognitionCoroutine(
    private val viewModel: TextRecognitionViewModel, private val bitmap: Bitmap
) {

    suspend operator fun invoke() {
        // Loading is shown before the suspending recognize call so the UI reflects the wait.
        viewModel.mutableState.update {
            it.copy(isLoading = true)
        }
        val result = viewModel.useCase.recognize(bitmap)
        viewModel.mutableState.update {
            // The bounding rect is read again on every update attempt
            val textRect = result.getBoundingRect()
            val text = result.text
            // Builds a fresh TextRecognitionUiState instead of copying the old one. hasError is true for missing
            // text or a zero-area rect.
            TextRecognitionUiState(
                isLoading = false, selectedArea = textRect, hasError = text.isNullOrEmpty() || result.getBoundingRect().isEmpty
            )
        }
    }
}
