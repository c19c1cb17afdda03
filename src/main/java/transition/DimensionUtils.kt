package transition

import dimens.dpToPx

/** Converts dp to pixels for the views that call it from Kotlin or Java. */
object DimensionUtils {
    @JvmStatic
    fun dpToPx(dp: Int): Float = dp.dpToPx()
}
