// Stand-in for ML Kit's com.google.mlkit.vision.common.InputImage (com.google.mlkit:vision-common):
// the image handed to a recogniser. Only the members the app calls, plus the bitmap the
// stand-in recogniser (text/StandInTextRecognizer.kt) reads.
package com.google.mlkit.vision.common

import android.graphics.Bitmap

class InputImage private constructor(
    /** The stand-in recogniser's access to the pixels (ML Kit keeps this internal). */
    val bitmapInternal: Bitmap,
    val rotationDegrees: Int,
) {
    val width: Int get() = bitmapInternal.width
    val height: Int get() = bitmapInternal.height

    companion object {
        @JvmStatic
        fun fromBitmap(bitmap: Bitmap, rotationDegrees: Int): InputImage {
            require(rotationDegrees % 90 == 0) { "Invalid rotation. Only 0, 90, 180, 270 are supported" }
            return InputImage(bitmap, rotationDegrees)
        }
    }
}
