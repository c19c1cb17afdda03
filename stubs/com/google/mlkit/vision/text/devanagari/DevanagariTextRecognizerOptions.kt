// Stand-in for ML Kit's com.google.mlkit.vision.text.devanagari.DevanagariTextRecognizerOptions
// (com.google.mlkit:text-recognition-devanagari): this script's recogniser, Tesseract's "hin" here.
package com.google.mlkit.vision.text.devanagari

import com.google.mlkit.vision.text.TextRecognizerOptionsInterface

class DevanagariTextRecognizerOptions private constructor() : TextRecognizerOptionsInterface {
    override val tesseractLanguage: String get() = "hin"

    class Builder {
        fun build(): DevanagariTextRecognizerOptions = DevanagariTextRecognizerOptions()
    }
}
