package dimens

import android.content.res.Resources

/** This many dp in pixels, at the display's density. */
fun Int.dpToPx(): Float = this * Resources.getSystem().displayMetrics.density
