/*
 * Supplies window helpers: a compat insets controller for a window and view, and the content
 * width, which is the window width minus the left and right system-bar insets.
 */
package app.fragment

import android.app.Activity
import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowInsets
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

fun Activity.getInsetsController(view: View, currentWindow: Window): WindowInsetsControllerCompat {
    return WindowInsetsControllerCompat(currentWindow, view)
}

fun Activity.getContentWidthWithoutInsets(): Int {
    val left: Int
    val right: Int
    val fullWidth: Int
    // API 30 and up read width and insets from the current window metrics. Older levels use the
    // display width and the decor view's root insets, counting each inset as 0 when they are
    // missing.
    if (Build.VERSION.SDK_INT >= 30) {
        val windowMetrics = windowManager.currentWindowMetrics

        val insets = windowMetrics.windowInsets
            .getInsets(WindowInsets.Type.systemBars())

        left = insets.left
        right = insets.right
        fullWidth = windowMetrics.bounds.width()
    } else {
        val rootView = this.window?.decorView
        val insets = rootView?.rootWindowInsets?.let {
            WindowInsetsCompat.toWindowInsetsCompat(it, rootView)
                .getInsets(WindowInsetsCompat.Type.systemBars())
        }

        fullWidth = this.resources.displayMetrics.widthPixels

        left = insets?.left ?: 0
        right = insets?.right ?: 0
    }
    // E.g. a width of 2400 with a 96 px right bar gives 2304.
    return fullWidth - left - right
}
