// Stand-in for ML Kit's com.google.mlkit.vision.text.TextRecognizerOptionsInterface: the options
// that pick a script's recogniser. The stand-in maps each script to a Tesseract language.
package com.google.mlkit.vision.text

interface TextRecognizerOptionsInterface {
    /** The Tesseract language (traineddata name) of this script; stand-in only. */
    val tesseractLanguage: String
}
