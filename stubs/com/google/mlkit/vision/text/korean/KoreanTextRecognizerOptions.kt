// Stand-in for ML Kit's com.google.mlkit.vision.text.korean.KoreanTextRecognizerOptions
// (com.google.mlkit:text-recognition-korean): this script's recogniser, Tesseract's "kor" here.
package com.google.mlkit.vision.text.korean

import com.google.mlkit.vision.text.TextRecognizerOptionsInterface

class KoreanTextRecognizerOptions private constructor() : TextRecognizerOptionsInterface {
    override val tesseractLanguage: String get() = "kor"

    class Builder {
        fun build(): KoreanTextRecognizerOptions = KoreanTextRecognizerOptions()
    }
}
