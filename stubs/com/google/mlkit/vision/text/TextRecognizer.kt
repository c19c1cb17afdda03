// Stand-in for ML Kit's com.google.mlkit.vision.text.TextRecognizer: process an image into Text.
package com.google.mlkit.vision.text

import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.common.InputImage
import java.io.Closeable

interface TextRecognizer : Closeable {
    fun process(image: InputImage): Task<Text>
}
