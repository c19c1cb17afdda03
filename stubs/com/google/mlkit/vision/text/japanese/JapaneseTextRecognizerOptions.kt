// Stand-in for ML Kit's com.google.mlkit.vision.text.japanese.JapaneseTextRecognizerOptions
// (com.google.mlkit:text-recognition-japanese): this script's recogniser, Tesseract's "jpn" here.
package com.google.mlkit.vision.text.japanese

import com.google.mlkit.vision.text.TextRecognizerOptionsInterface

class JapaneseTextRecognizerOptions private constructor() : TextRecognizerOptionsInterface {
    override val tesseractLanguage: String get() = "jpn"

    class Builder {
        fun build(): JapaneseTextRecognizerOptions = JapaneseTextRecognizerOptions()
    }
}
