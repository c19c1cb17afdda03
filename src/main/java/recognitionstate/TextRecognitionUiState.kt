package recognitionstate

import android.graphics.Rect

/**
 * The text recognition screen's state: whether a recognition is running, whether the last one
 * found no text, and the text area (in photo pixels) to preselect.
 */
data class TextRecognitionUiState(
    val isLoading: Boolean = false,
    val selectedArea: Rect = Rect(),
    val hasError: Boolean = false,
)
