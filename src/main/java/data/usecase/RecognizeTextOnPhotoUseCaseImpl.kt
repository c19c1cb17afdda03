/*
 * Runs on-device text recognition over a bitmap on the default dispatcher, trying five
 * script-specific recognizer options in a fixed order and stopping at the first that yields
 * non-empty text. The winning result's full text and its block bounding boxes are packed into a
 * TextRecognitionResult; if none finds text, the text is null and the box list is empty.
 */
package data.usecase

import android.graphics.Bitmap
import app.model.TextRecognitionResult
import chathistory.RecognizeTextOnPhotoUseCase
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.TextRecognizerOptionsInterface
import com.google.mlkit.vision.text.chinese.ChineseTextRecognizerOptions
import com.google.mlkit.vision.text.devanagari.DevanagariTextRecognizerOptions
import com.google.mlkit.vision.text.japanese.JapaneseTextRecognizerOptions
import com.google.mlkit.vision.text.korean.KoreanTextRecognizerOptions
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

class RecognizeTextOnPhotoUseCaseImpl : RecognizeTextOnPhotoUseCase {
    /**
     * Order matters: Latin is tried first, so for mixed-script images a Latin hit hides later
     * scripts.
     */
    private val detectors: List<TextRecognizerOptionsInterface> = listOf(
        TextRecognizerOptions.DEFAULT_OPTIONS,
        DevanagariTextRecognizerOptions.Builder().build(),
        ChineseTextRecognizerOptions.Builder().build(),
        JapaneseTextRecognizerOptions.Builder().build(),
        KoreanTextRecognizerOptions.Builder().build()
    )

    override suspend fun recognize(bitmap: Bitmap): TextRecognitionResult {
        return withContext(Dispatchers.Default) {
            // The recognizer rejects images smaller than 32x32
            if (bitmap.width < 32 || bitmap.height < 32) {
                // Returned without calling any recognizer.
                return@withContext TextRecognitionResult()
            }
            var foundResult: com.google.mlkit.vision.text.Text? = null
            // Try each recognizer in turn; the first one that finds any text wins
            for (detector in detectors) {
                // A client is fetched per option on each call.
                val textRecognizer = TextRecognition.getClient(detector)
                // Rotation 0: the bitmap is taken as already upright.
                val image = InputImage.fromBitmap(bitmap, 0)
                // Suspends until the recognition task finishes; a failed task throws out of
                // recognize.
                val result = textRecognizer.process(image).await()
                if (result.text.isNotEmpty()) {
                    foundResult = result
                    break
                }
            }
            // Blocks without a bounding box are left out of the list.
            TextRecognitionResult(
                foundResult?.text,
                foundResult?.let { Collections.unmodifiableList(it.textBlocks) }
                    ?.mapNotNull { it.boundingBox } ?: listOf()
            )
        }
    }
}
