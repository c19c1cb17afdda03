package dimens

import android.content.res.Resources

/** [dp] density-independent pixels in pixels of this device's screen. */
fun dpToPx(dp: Int): Float = dp * Resources.getSystem().displayMetrics.density
