/*
 * Drives a SwipeRevealLayout through ViewDragHelper so that its main view can be dragged along one
 * edge to uncover the secondary view. The main view is captured only while dragging is not locked.
 * Capture happens either from a touch on the main view or from an edge drag on the side opposite
 * dragEdge. Positions are clamped between the closed rectangle and one secondary-view size away,
 * and in dragMode 1 the secondary view moves by the same offsets. On release, fling velocity and
 * then a halfway pivot choose between an animated open and an animated close. When the helper goes
 * idle, the resting position sets the layout state, and the listener is notified if that state
 * changed.
 */
package chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.view.swipe

import android.view.View

import androidx.core.view.ViewCompat
import androidx.customview.widget.ViewDragHelper

// Drag edges: 1 - left, 2 - right, 4 - top, 8 - bottom.
// Layout states: 0 - closed, 2 - opened, 4 - dragging.
internal class SwipeDragCallback(
    private val revealLayout: SwipeRevealLayout
) : ViewDragHelper.Callback() {

    override fun tryCaptureView(child: View, pointerId: Int): Boolean {
        // Each new capture attempt clears the aborted flag, so state-change notifications resume
        // for the new gesture.
        revealLayout.aborted = false

        if (revealLayout.dragLocked) {
            return false
        }

        if (child == revealLayout.mainView) {
            // The main view is captured directly, which is why this method can return false in
            // every case; no other child is ever captured here.
            revealLayout.dragHelper.captureChildView(revealLayout.mainView, pointerId)
        }

        return false
    }

    override fun onViewDragStateChanged(state: Int) {
        val previousState = revealLayout.state

        when (state) {
            // dragging
            ViewDragHelper.STATE_DRAGGING -> revealLayout.state = 4
            // STATE_SETTLING has no branch, so the layout state is left as it was while the view
            // animates.
            ViewDragHelper.STATE_IDLE -> {
                // the view stopped from moving.
                if (revealLayout.dragEdge == ViewDragHelper.EDGE_LEFT || revealLayout.dragEdge == ViewDragHelper.EDGE_RIGHT) {
                    // Along the drag axis, a view resting exactly at its closed position counts as
                    // closed (0), and any other resting position counts as opened (2).
                    revealLayout.state =
                        if (revealLayout.mainView.left == revealLayout.mainClosedRect.left) 0 else 2
                } else {
                    revealLayout.state =
                        if (revealLayout.mainView.top == revealLayout.mainClosedRect.top) 0 else 2
                }
            }
        }

        // While aborted is set, the state is still updated but the listener is not told; otherwise
        // the listener is called only when the state differs from the one before this callback.
        if (!revealLayout.aborted) {
            val currentState = revealLayout.state

            if (previousState != currentState) {
                revealLayout.stateChangeListener?.onStateChanged(currentState)
            }
        }
    }

    override fun onViewPositionChanged(
        changedView: View,
        left: Int,
        top: Int,
        dx: Int,
        dy: Int
    ) {
        // the secondary view moves together with the main view
        if (revealLayout.dragMode == 1) {
            when (revealLayout.dragEdge) {
                ViewDragHelper.EDGE_LEFT, ViewDragHelper.EDGE_RIGHT -> revealLayout.secondaryView.offsetLeftAndRight(dx)
                else -> revealLayout.secondaryView.offsetTopAndBottom(dy)
            }
        }

        // lastMainLeft is updated on every move, whatever the drag edge.
        revealLayout.lastMainLeft = revealLayout.mainView.left

        // Schedules a redraw on the next animation frame so the layout reflects the new positions.
        ViewCompat.postInvalidateOnAnimation(revealLayout)
    }

    override fun onViewReleased(releasedChild: View, xVel: Float, yVel: Float) {
        val vX = xVel.toInt()
        val vY = yVel.toInt()
        // Velocities pass through pxToDp before they are compared with minFlingVelocity. For
        // example, if the converted x velocity is 500 and minFlingVelocity is 300, the release
        // counts as a right fling, and -500 counts as a left fling.
        val isRightFling = revealLayout.pxToDp(vX) >= revealLayout.minFlingVelocity
        val isLeftFling = revealLayout.pxToDp(vX) <= -revealLayout.minFlingVelocity
        val isUpFling = revealLayout.pxToDp(vY) <= -revealLayout.minFlingVelocity
        val isDownFling = revealLayout.pxToDp(vY) >= revealLayout.minFlingVelocity

        val horizontalLimit = revealLayout.halfwayPivotHorizontal
        val verticalLimit = revealLayout.halfwayPivotVertical

        when (revealLayout.dragEdge) {
            ViewDragHelper.EDGE_LEFT -> {
                when {
                    isRightFling -> revealLayout.open(true)
                    // Without a fling, the main view's left edge is checked against the halfway
                    // pivot: left of the pivot closes, and at or beyond it opens.
                    isLeftFling || revealLayout.mainView.left < horizontalLimit -> revealLayout.close(true)
                    else -> revealLayout.open(true)
                }

            }
            ViewDragHelper.EDGE_RIGHT -> {
                when {
                    isRightFling -> revealLayout.close(true)
                    isLeftFling -> revealLayout.open(true)
                    // The right drag edge tests mainView.right instead, closing while it is still
                    // at or beyond the pivot.
                    revealLayout.mainView.right >= horizontalLimit -> revealLayout.close(true)
                    else -> revealLayout.open(true)
                }
            }
            ViewDragHelper.EDGE_BOTTOM -> {
                when {
                    isUpFling -> revealLayout.open(true)
                    isDownFling || revealLayout.mainView.bottom >= verticalLimit -> revealLayout.close(true)
                    else -> revealLayout.open(true)
                }
            }
            ViewDragHelper.EDGE_TOP -> {
                when {
                    isUpFling -> revealLayout.close(true)
                    isDownFling -> revealLayout.open(true)
                    revealLayout.mainView.top < verticalLimit -> revealLayout.close(true)
                    else -> revealLayout.open(true)
                }
            }
        }
    }

    override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
        // For top or bottom drag edges, the view keeps its current left, so it cannot move
        // sideways.
        return when (revealLayout.dragEdge) {
            ViewDragHelper.EDGE_RIGHT -> when {
                // With a right drag edge the main view may only move left, by at most the
                // secondary view's width. With a closed left of 0 and a width of 200, a left of 50
                // clamps to 0 and -250 clamps to -200.
                left > revealLayout.mainClosedRect.left -> revealLayout.mainClosedRect.left
                left < revealLayout.mainClosedRect.left - revealLayout.secondaryView.width -> revealLayout.mainClosedRect.left -
                        revealLayout.secondaryView.width
                else -> left
            }

            ViewDragHelper.EDGE_LEFT -> when {
                // The left drag edge mirrors this, allowing lefts from the closed left up to the
                // closed left plus the secondary width.
                left < revealLayout.mainClosedRect.left -> revealLayout.mainClosedRect.left
                left > revealLayout.mainClosedRect.left + revealLayout.secondaryView.width -> revealLayout.mainClosedRect.left +
                        revealLayout.secondaryView.width
                else -> left
            }

            else -> child.left
        }
    }

    override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
        // Vertical clamping follows the same rule: a bottom drag edge allows tops from the closed
        // top minus the secondary height up to the closed top, a top drag edge allows the mirror
        // range, and left or right edges keep the current top.
        return when (revealLayout.dragEdge) {
            ViewDragHelper.EDGE_BOTTOM -> when {
                top > revealLayout.mainClosedRect.top -> revealLayout.mainClosedRect.top
                top < revealLayout.mainClosedRect.top - revealLayout.secondaryView.height -> revealLayout.mainClosedRect.top -
                        revealLayout.secondaryView.height
                else -> top
            }

            ViewDragHelper.EDGE_TOP -> when {
                top < revealLayout.mainClosedRect.top -> revealLayout.mainClosedRect.top
                top > revealLayout.mainClosedRect.top + revealLayout.secondaryView.height -> revealLayout.mainClosedRect.top +
                        revealLayout.secondaryView.height
                else -> top
            }

            else -> child.top
        }
    }

    override fun onEdgeDragStarted(edgeFlags: Int, pointerId: Int) {
        // A locked layout ignores edge drags, just as tryCaptureView refuses captures.
        if (revealLayout.dragLocked) {
            return
        }

        when  {
            // touching the edge opposite to the drag edge captures the main view
            revealLayout.dragEdge == ViewDragHelper.EDGE_RIGHT && edgeFlags == ViewDragHelper.EDGE_LEFT ||
                    revealLayout.dragEdge == ViewDragHelper.EDGE_LEFT && edgeFlags == ViewDragHelper.EDGE_RIGHT ||
                    revealLayout.dragEdge == ViewDragHelper.EDGE_BOTTOM && edgeFlags == ViewDragHelper.EDGE_TOP ||
                    revealLayout.dragEdge == ViewDragHelper.EDGE_TOP && edgeFlags == ViewDragHelper.EDGE_BOTTOM -> {
                revealLayout.dragHelper.captureChildView(revealLayout.mainView, pointerId)
            }
        }
    }

}
