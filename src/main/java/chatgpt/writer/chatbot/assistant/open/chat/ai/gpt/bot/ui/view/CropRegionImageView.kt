/*
 * Draws a bitmap under an image matrix and overlays a draggable crop frame. The frame is kept in
 * bitmap pixels; updateRegion maps it through displayMatrix into cropRegion for drawing and hit
 * tests. It runs again whenever the selection or the image matrix changes. Touches edit a copy of
 * the on-screen frame and map it back through the inverse matrix into selectedArea.
 * getCroppedBitmap cuts that pixel rectangle out of the bitmap.
 */
package chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView
import app.ui.insets.CropLayoutListener
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Shows the photo fitted and centred, with a crop frame the user drags (by a corner to resize,
 * from inside to move). [selectedArea] is the frame in photo pixels; [cropRegion] is the frame on
 * screen.
 */
class CropRegionImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageView(context, attrs) {

    /** The crop frame in view coordinates; empty while nothing is selected. */
    class CropRegion(val rect: RectF = RectF())

    /** Photo-to-view mapping, set by CropLayoutListener on each layout. */
    val displayMatrix = Matrix()
    val cropRegion = CropRegion()

    /** The frame in photo pixels, the source of truth; the on-screen frame follows the matrix. */
    private val area = Rect()
    private var dragCorner = NONE
    private var lastX = 0f
    private var lastY = 0f
    /**
     * A touch within 32 dp of a corner on both axes grabs that corner; at density 2 that is 64 px.
     */
    private val touchSlop = 32 * resources.displayMetrics.density
    /**
     * Black at alpha 128 of 255 dims the photo outside the frame by about half.
     */
    private val shade = Paint().apply { color = Color.argb(128, 0, 0, 0) }
    private val frame = Paint().apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = 2 * resources.displayMetrics.density
    }

    var selectedArea: Rect
        get() = Rect(area)
        set(value) {
            // The new rectangle is clipped to the bitmap's bounds. With a 400x300 bitmap, (350,
            // 250, 500, 400) becomes (350, 250, 400, 300), and a rectangle with no overlap empties
            // the selection. Without a bitmap drawable, no clipping happens.
            area.set(value)
            photoBounds()?.let { if (!area.intersect(it)) area.setEmpty() }
            updateRegion()
        }

    init {
        scaleType = ScaleType.MATRIX
        addOnLayoutChangeListener(CropLayoutListener(this))
    }

    override fun setImageMatrix(matrix: Matrix?) {
        super.setImageMatrix(matrix)
        updateRegion()
    }

    /** The selected part of the photo, or null when nothing is selected. */
    fun getCroppedBitmap(): Bitmap? {
        val bitmap = (drawable as? BitmapDrawable)?.bitmap ?: return null
        // An empty selection returns null rather than asking createBitmap for a zero-sized bitmap.
        if (area.isEmpty) return null
        return Bitmap.createBitmap(bitmap, area.left, area.top, area.width(), area.height())
    }

    private fun photoBounds(): Rect? =
        (drawable as? BitmapDrawable)?.bitmap?.let { Rect(0, 0, it.width, it.height) }

    private fun updateRegion() {
        cropRegion.rect.set(RectF(area))
        // An empty area stays an empty rectangle, which onDraw and onTouchEvent read as no
        // selection; only a real selection is mapped to view coordinates.
        if (!area.isEmpty) displayMatrix.mapRect(cropRegion.rect)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val region = cropRegion.rect
        if (region.isEmpty) return
        // Four bands shade the area outside the frame: above it, below it, and left and right
        // between its top and bottom, so no pixel is shaded twice.
        canvas.drawRect(0f, 0f, width.toFloat(), region.top, shade)
        canvas.drawRect(0f, region.bottom, width.toFloat(), height.toFloat(), shade)
        canvas.drawRect(0f, region.top, region.left, region.bottom, shade)
        canvas.drawRect(region.right, region.top, width.toFloat(), region.bottom, shade)
        canvas.drawRect(region, frame)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Works on a copy, so cropRegion only changes through selectedArea and stays consistent
        // with the pixel rectangle.
        val region = RectF(cropRegion.rect)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                if (region.isEmpty) return false
                // Corners are tested before the interior, so a touch near a corner resizes instead
                // of moving. When the frame is smaller than the slop, the first matching corner in
                // this order wins.
                dragCorner = when {
                    near(event, region.left, region.top) -> TOP_LEFT
                    near(event, region.right, region.top) -> TOP_RIGHT
                    near(event, region.left, region.bottom) -> BOTTOM_LEFT
                    near(event, region.right, region.bottom) -> BOTTOM_RIGHT
                    region.contains(event.x, event.y) -> MOVE
                    else -> return false
                }
                lastX = event.x
                lastY = event.y
                // Returning true claims the gesture, so the following MOVE events reach this view.
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = event.x - lastX
                val dy = event.y - lastY
                lastX = event.x
                lastY = event.y
                when (dragCorner) {
                    TOP_LEFT -> { region.left += dx; region.top += dy }
                    TOP_RIGHT -> { region.right += dx; region.top += dy }
                    BOTTOM_LEFT -> { region.left += dx; region.bottom += dy }
                    BOTTOM_RIGHT -> { region.right += dx; region.bottom += dy }
                    MOVE -> region.offset(dx, dy)
                    else -> return false
                }
                // sort swaps edges when a corner is dragged past the opposite one. Left 300 and
                // right 250 become 250 and 300, so the width stays positive.
                region.sort()
                val inverse = Matrix()
                // invert fails for a singular matrix, such as a zero scale, and the move is then
                // dropped.
                if (displayMatrix.invert(inverse)) {
                    inverse.mapRect(region)
                    // Edges are rounded to whole pixels. The setter clips to the bitmap, so moving
                    // the frame past an edge trims it rather than stopping it.
                    selectedArea = Rect(region.left.roundToInt(), region.top.roundToInt(), region.right.roundToInt(), region.bottom.roundToInt())
                }
                return true
            }
            // Clearing the corner makes any later MOVE without a new DOWN return false.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> dragCorner = NONE
        }
        return super.onTouchEvent(event)
    }

    private fun near(event: MotionEvent, x: Float, y: Float) =
        abs(event.x - x) < touchSlop && abs(event.y - y) < touchSlop

    private companion object {
        const val NONE = 0
        const val TOP_LEFT = 1
        const val TOP_RIGHT = 2
        const val BOTTOM_LEFT = 3
        const val BOTTOM_RIGHT = 4
        const val MOVE = 5
    }
}
