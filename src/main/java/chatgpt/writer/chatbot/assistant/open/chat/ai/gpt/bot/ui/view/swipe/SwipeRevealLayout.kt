/*
 * Lays out two children as a swipeable row and moves the front one between a closed and an open
 * position. onLayout turns the children's measured sizes, dragEdge and dragMode into four rects:
 * closed and open for each child. It then places both children by state, so an open row stays open
 * after a relayout. Touches go to a ViewDragHelper, whose callback gets this layout, and to a
 * gesture detector. open and close either jump straight to the rects or start a settle that
 * computeScroll keeps running. The rects are only filled in onLayout, so open and close use the
 * bounds of the last layout.
 */
package chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.view.swipe

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.GestureDetectorCompat
import androidx.core.view.ViewCompat
import androidx.customview.widget.ViewDragHelper
import swipe.SwipeGestureListener
import kotlin.math.abs

/**
 * A row whose front child (the last one, [mainView]) slides aside to reveal the child behind it
 * (the first one, [secondaryView]). Drag edges: 1 left, 2 right, 4 top, 8 bottom; states: 0
 * closed, 2 opened, 4 dragging. Drag mode 0: the main view slides over the secondary one; 1: both
 * move together.
 */
class SwipeRevealLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ViewGroup(context, attrs) {

    /**
     * moveTo calls this only when a jump changes the state, and then only with 0 or 2.
     */
    fun interface OnStateChangeListener {
        fun onStateChanged(state: Int)
    }

    /**
     * Assigned in onFinishInflate; moveTo and onLayout return early while it is unset.
     */
    internal lateinit var mainView: View
    internal lateinit var secondaryView: View
    /**
     * The main view's rest position inside the padding, clipped to it; getSwipeOffset and both
     * halfway pivots measure from it.
     */
    internal val mainClosedRect = Rect()
    private val mainOpenRect = Rect()
    private val secondaryClosedRect = Rect()
    private val secondaryOpenRect = Rect()

    /**
     * onLayout reads this to choose the rects: only 2 lays the views out open, while 0 and 4 lay
     * them out closed.
     */
    internal var state = 0
    /**
     * moveTo sets this true for a jump and false for an animated move.
     */
    internal var aborted = false
    internal var lastMainLeft = 0
    /**
     * When true, both touch methods hand events to the ViewGroup defaults, so nothing drags.
     */
    var dragLocked = false
    /**
     * Only read in onLayout and the pivots, so a change moves the views at the next layout.
     */
    var dragEdge = ViewDragHelper.EDGE_RIGHT
    var dragMode = 0
    var minFlingVelocity = 300
    var stateChangeListener: OnStateChangeListener? = null
    /**
     * Together with swipeThreshold, decides whether onInterceptTouchEvent takes the gesture from
     * the children.
     */
    var isDragging = false

    /** Pixels the main view must move before the parent stops intercepting the gesture. */
    val swipeThreshold: Int = (resources.displayMetrics.density * 2).toInt()

    /**
     * Sensitivity 1f, and every edge is tracked whatever dragEdge is.
     */
    internal val dragHelper: ViewDragHelper = ViewDragHelper.create(this, 1f, SwipeDragCallback(this)).apply {
        setEdgeTrackingEnabled(ViewDragHelper.EDGE_ALL)
    }
    private val gestureDetector = GestureDetectorCompat(context, SwipeGestureListener(this))

    /**
     * False while a move is animating, because the state is then 4.
     */
    val isOpened: Boolean get() = state == 2

    /**
     * Midpoint of the reveal along x: with a closed rect of 0..400, a secondary 120 wide and the
     * right edge, this is 400 - 60 = 340; every edge but left uses the right side.
     */
    internal val halfwayPivotHorizontal: Int
        get() = if (dragEdge == ViewDragHelper.EDGE_LEFT) mainClosedRect.left + secondaryView.width / 2
        else mainClosedRect.right - secondaryView.width / 2

    internal val halfwayPivotVertical: Int
        get() = if (dragEdge == ViewDragHelper.EDGE_TOP) mainClosedRect.top + secondaryView.height / 2
        else mainClosedRect.bottom - secondaryView.height / 2

    /**
     * Truncates: 10 px at density 2.75 gives 3.
     */
    internal fun pxToDp(px: Int): Int = (px / resources.displayMetrics.density).toInt()

    /**
     * Distance of the main view from its closed position along the drag axis: a left of -80
     * against a closed left of 0 gives 80.
     */
    fun getSwipeOffset(): Int = if (dragEdge == ViewDragHelper.EDGE_LEFT || dragEdge == ViewDragHelper.EDGE_RIGHT) abs(mainView.left - mainClosedRect.left)
    else abs(mainView.top - mainClosedRect.top)

    fun open(animate: Boolean) = moveTo(mainOpenRect, secondaryOpenRect, 2, animate)

    fun close(animate: Boolean) = moveTo(mainClosedRect, secondaryClosedRect, 0, animate)

    /**
     * The animated path only slides the main view and leaves the state at 4, without setting
     * newState. The jump path lays out both views and notifies only on a real change.
     */
    private fun moveTo(main: Rect, secondary: Rect, newState: Int, animate: Boolean) {
        if (!::mainView.isInitialized) return
        aborted = false
        if (animate) {
            state = 4
            dragHelper.smoothSlideViewTo(mainView, main.left, main.top)
        } else {
            // Set before abort() so that anything reacting to the abort already sees the flag.
            aborted = true
            dragHelper.abort()
            mainView.layout(main.left, main.top, main.right, main.bottom)
            secondaryView.layout(secondary.left, secondary.top, secondary.right, secondary.bottom)
            val old = state
            state = newState
            if (old != newState) stateChangeListener?.onStateChanged(newState)
        }
        // Schedules a frame, so computeScroll runs and advances a settle.
        ViewCompat.postInvalidateOnAnimation(this)
    }

    /**
     * Child 0 becomes the secondary view and child 1 the main view; further children are measured
     * but never laid out. With no children, neither field is set.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        if (childCount >= 2) {
            secondaryView = getChildAt(0)
            mainView = getChildAt(1)
        } else if (childCount == 1) {
            mainView = getChildAt(0)
            // With one child, the open rect is offset by the main view's own size.
            secondaryView = mainView
        }
    }

    /**
     * Asks for the largest child plus padding: children 300 and 120 wide with 16 of padding on
     * each side ask for 332, and resolveSize limits that by the spec.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var width = 0
        var height = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            width = maxOf(width, child.measuredWidth)
            height = maxOf(height, child.measuredHeight)
        }
        setMeasuredDimension(
            resolveSize(width + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(height + paddingTop + paddingBottom, heightMeasureSpec),
        )
    }

    /**
     * Works in this view's own coordinates, so r - l is the width.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        if (!::mainView.isInitialized) return
        val left = paddingLeft
        val top = paddingTop
        val right = r - l - paddingRight
        val bottom = b - t - paddingBottom
        mainClosedRect.set(left, top, minOf(right, left + mainView.measuredWidth), minOf(bottom, top + mainView.measuredHeight))
        val secondaryWidth = secondaryView.measuredWidth
        val secondaryHeight = secondaryView.measuredHeight
        // Left and top put the secondary view at the top-left, bottom at the bottom-left, and
        // right or any other value at the top-right.
        when (dragEdge) {
            ViewDragHelper.EDGE_LEFT -> secondaryClosedRect.set(left, top, left + secondaryWidth, top + secondaryHeight)
            ViewDragHelper.EDGE_TOP -> secondaryClosedRect.set(left, top, left + secondaryWidth, top + secondaryHeight)
            ViewDragHelper.EDGE_BOTTOM -> secondaryClosedRect.set(left, bottom - secondaryHeight, left + secondaryWidth, bottom)
            else -> secondaryClosedRect.set(right - secondaryWidth, top, right, top + secondaryHeight)
        }
        // The open main view is moved away from the edge by the secondary's size: for the right
        // edge with width 120, left 0 becomes -120.
        mainOpenRect.set(mainClosedRect)
        when (dragEdge) {
            ViewDragHelper.EDGE_LEFT -> mainOpenRect.offset(secondaryWidth, 0)
            ViewDragHelper.EDGE_RIGHT -> mainOpenRect.offset(-secondaryWidth, 0)
            ViewDragHelper.EDGE_TOP -> mainOpenRect.offset(0, secondaryHeight)
            ViewDragHelper.EDGE_BOTTOM -> mainOpenRect.offset(0, -secondaryHeight)
        }
        secondaryOpenRect.set(secondaryClosedRect)
        // In mode 1 the closed secondary starts outside the edge by its own size, so it slides in
        // with the main view; in mode 0 it waits in place behind it.
        if (dragMode == 1) {
            when (dragEdge) {
                ViewDragHelper.EDGE_LEFT -> secondaryClosedRect.offset(-secondaryWidth, 0)
                ViewDragHelper.EDGE_RIGHT -> secondaryClosedRect.offset(secondaryWidth, 0)
                ViewDragHelper.EDGE_TOP -> secondaryClosedRect.offset(0, -secondaryHeight)
                ViewDragHelper.EDGE_BOTTOM -> secondaryClosedRect.offset(0, secondaryHeight)
            }
        }
        val (main, secondary) = if (state == 2) mainOpenRect to secondaryOpenRect else mainClosedRect to secondaryClosedRect
        secondaryView.layout(secondary.left, secondary.top, secondary.right, secondary.bottom)
        mainView.layout(main.left, main.top, main.right, main.bottom)
        // Recorded after every layout as the main view's current left.
        lastMainLeft = mainView.left
    }

    /**
     * Feeds the drag helper before the gesture detector. It takes the gesture while a settle runs,
     * or once a drag has moved swipeThreshold pixels: 5 px at density 2.75.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (dragLocked) return super.onInterceptTouchEvent(ev)
        dragHelper.processTouchEvent(ev)
        gestureDetector.onTouchEvent(ev)
        val settling = dragHelper.viewDragState == ViewDragHelper.STATE_SETTLING
        return settling || (isDragging && getSwipeOffset() >= swipeThreshold)
    }

    /**
     * Once unlocked, every event is consumed, and the detector sees each event before the helper,
     * the reverse of the intercept order.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (dragLocked) return super.onTouchEvent(event)
        gestureDetector.onTouchEvent(event)
        dragHelper.processTouchEvent(event)
        return true
    }

    /**
     * Keeps asking for frames until the settle ends; true lets the helper defer its idle callback.
     */
    override fun computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this)
        }
    }
}
