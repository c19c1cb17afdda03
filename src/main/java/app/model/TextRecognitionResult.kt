/*
 * Holds recognized text with its boxes; getBoundingRect unions every box into a rectangle that
 * starts empty, so no boxes give an empty Rect.
 */
package app.model

import android.graphics.Rect

data class TextRecognitionResult(
    val text: String? = null,
    val boundingBoxes: List<Rect> = emptyList()
) {
    fun getBoundingRect(): Rect {
        var rect = Rect()
        for (boundingBox in boundingBoxes) {
            rect = Rect(rect).apply { union(boundingBox) }
        }

        return rect
    }
}
