// Stand-in for ML Kit's com.google.mlkit.vision.text.TextRecognition: hands out a recogniser for
// the given script. ML Kit's own recogniser runs native Android code that can't run on the JVM;
// this one (StandInTextRecognizer) does real OCR with Tesseract.
package com.google.mlkit.vision.text

object TextRecognition {
    @JvmStatic
    fun getClient(options: TextRecognizerOptionsInterface): TextRecognizer =
        StandInTextRecognizer(options.tesseractLanguage)
}
