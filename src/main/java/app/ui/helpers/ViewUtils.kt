package app.ui.helpers

import android.os.Build
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Returns the IME insets of this layout's root window insets, or the empty insets.
 */
fun ConstraintLayout.getImeInsets(): g0.b {
    // 8 is the IME insets type
    return p0.k0.j.a(this)?.a(8)
        ?: g0.b.e
}

/**
 * Returns the system bar insets from [windowInsets], or the empty insets.
 */
fun View.getSystemBarInsets(windowInsets: p0.b1?): g0.b {
    // 7 is the system bars insets type
    return windowInsets?.a(7) ?: g0.b.e
}

/**
 * Inflates with the view's own context, so that context's theme applies.
 */
val View.layoutInflater: LayoutInflater
    get() = LayoutInflater.from(context)

fun View.performHaptic() {
    // CONFIRM exists only from API 30, so older versions fall back to VIRTUAL_KEY.
    val type = if (Build.VERSION.SDK_INT >= 30) {
        HapticFeedbackConstants.CONFIRM
    } else {
        HapticFeedbackConstants.VIRTUAL_KEY
    }
    performHapticFeedback(type)
}
