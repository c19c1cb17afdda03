package app.ui.helpers

import android.os.Build
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Returns the IME insets of this layout's root window insets, or the empty insets.
 */
fun ConstraintLayout.getImeInsets(): Insets {
    return ViewCompat.getRootWindowInsets(this)?.getInsets(WindowInsetsCompat.Type.ime())
        ?: Insets.NONE
}

/**
 * Returns the system bar insets from [windowInsets], or the empty insets.
 */
fun View.getSystemBarInsets(windowInsets: WindowInsetsCompat?): Insets {
    return windowInsets?.getInsets(WindowInsetsCompat.Type.systemBars()) ?: Insets.NONE
}

/**
 * Inflates with the view's own context, so that context's theme applies.
 */
val View.layoutInflater: LayoutInflater
    get() = LayoutInflater.from(context)

fun View.performHaptic() {
    // CONFIRM exists only from API 30, so older versions fall back to VIRTUAL_KEY.
    val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        HapticFeedbackConstants.CONFIRM
    } else {
        HapticFeedbackConstants.VIRTUAL_KEY
    }
    performHapticFeedback(type)
}
