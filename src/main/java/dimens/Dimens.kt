package dimens

/** [dp] density-independent pixels in pixels of this device's screen. */
fun dpToPx(dp: Int): Float = dp.dpToPx()
