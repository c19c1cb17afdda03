package chathistory

import android.graphics.Bitmap
import app.model.TextRecognitionResult

/**
 * Finds the text on a photo: its text (null when none) and the bounding boxes of its blocks.
 */
interface RecognizeTextOnPhotoUseCase {
    suspend fun recognize(bitmap: Bitmap): TextRecognitionResult
}
