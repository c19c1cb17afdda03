/*
 * On each layout change, fits the view's bitmap inside the view's measured size, centred with its
 * aspect ratio kept, and applies the resulting matrix.
 */
package app.ui.insets

import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.view.View
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.view.CropRegionImageView

class CropLayoutListener(
    private val imageView: CropRegionImageView,
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Only bitmap drawables are fitted; with any other drawable, or none, the image matrix is
        // left untouched.
        val drawable = imageView.drawable as? BitmapDrawable ?: return
        val imageRect = android.graphics.RectF(
            0f,
            0f,
            drawable.intrinsicWidth.toFloat(),
            drawable.intrinsicHeight.toFloat()
        )
        val viewRect = android.graphics.RectF(
            0f,
            0f,
            imageView.measuredWidth.toFloat(),
            imageView.measuredHeight.toFloat()
        )

        val matrix = imageView.displayMatrix
        // CENTER scales uniformly, e.g. a 200x100 bitmap in a 100x100 view becomes 100x50, shifted
        // 25 down.
        matrix.setRectToRect(
            imageRect,
            viewRect,
            Matrix.ScaleToFit.CENTER
        )

        imageView.imageMatrix = matrix
    }
}
