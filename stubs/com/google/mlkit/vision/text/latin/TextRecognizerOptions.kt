// Stand-in for ML Kit's com.google.mlkit.vision.text.latin.TextRecognizerOptions
// (com.google.mlkit:text-recognition): the Latin-script recogniser, Tesseract's "eng" here.
package com.google.mlkit.vision.text.latin

import com.google.mlkit.vision.text.TextRecognizerOptionsInterface

class TextRecognizerOptions private constructor() : TextRecognizerOptionsInterface {
    override val tesseractLanguage: String get() = "eng"

    class Builder {
        fun build(): TextRecognizerOptions = TextRecognizerOptions()
    }

    companion object {
        @JvmField
        val DEFAULT_OPTIONS: TextRecognizerOptions = Builder().build()
    }
}
