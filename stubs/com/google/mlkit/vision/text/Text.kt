// Stand-in for ML Kit's com.google.mlkit.vision.text.Text: the recognised text and its blocks,
// each with its text and bounding box in image coordinates. Only the members the app calls.
package com.google.mlkit.vision.text

import android.graphics.Rect

class Text(val textBlocks: List<TextBlock>) {
    /** Like ML Kit: the blocks' text joined by line breaks. */
    val text: String = textBlocks.joinToString("\n") { it.text }

    class TextBlock(val text: String, val boundingBox: Rect?)
}
