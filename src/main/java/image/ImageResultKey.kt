package image

import android.net.Uri
import app.navigation.FragmentResultKey

/** The photo chosen in the photo source sheet (also read as UriResultKey / FragmentResultKey.PHOTO). */
object ImageResultKey : FragmentResultKey<Uri>("ImageResultKey")
