/*
 * Feeds GestureDetector callbacks into a SwipeRevealLayout. Each down resets the layout's dragging
 * flag and the swipe latch, and a fling or scroll marks it dragging. Once a scroll reaches the
 * layout's swipe threshold, the latch stays set and the parent is told not to intercept for the
 * rest of the gesture.
 */
package swipe

import android.view.GestureDetector
import android.view.MotionEvent
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.view.swipe.SwipeRevealLayout

class SwipeGestureListener(
    private val revealLayout: SwipeRevealLayout,
) : GestureDetector.SimpleOnGestureListener() {
    var hasSwiped: Boolean = false

    override fun onDown(e: MotionEvent): Boolean {
        revealLayout.isDragging = false
        hasSwiped = false
        // Returning true claims the down so the detector keeps delivering scroll and fling events.
        return true
    }

    override fun onFling(
        e1: MotionEvent?,
        e2: MotionEvent,
        velocityX: Float,
        velocityY: Float,
    ): Boolean {
        revealLayout.isDragging = true
        return false
    }

    override fun onScroll(
        e1: MotionEvent?,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float,
    ): Boolean {
        revealLayout.isDragging = true
        revealLayout.parent?.let { parent ->
            val shouldIntercept =
                hasSwiped || (revealLayout.getSwipeOffset() >= revealLayout.swipeThreshold)
            if (!hasSwiped && shouldIntercept) {
                hasSwiped = true
            }
            // Below the threshold and before the latch this passes false, so an enclosing scroller
            // can still take the gesture.
            parent.requestDisallowInterceptTouchEvent(shouldIntercept)
        }
        return false
    }
}
