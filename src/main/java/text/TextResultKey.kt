package text

import app.navigation.FragmentResultKey

/** The text recognised on a photo (also read as TextRecognitionKeys.textResult). */
object TextResultKey : FragmentResultKey<String>("TextResultKey")
