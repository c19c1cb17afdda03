/*
 * A frame that hosts one inflated subscription card and lets the user swipe it away or tap it. The
 * card is inflated without attaching and added as a child with 8dp margins and a 16dp right
 * margin, and it starts fully transparent. A GestureDetector tracks the gesture in swipeState. The
 * first scroll that is more horizontal than vertical sets state 2, after which the card follows
 * the finger rightward; a first scroll that moves downward sets state 3. A rightward fling in
 * state 2 sets state 1, animates the card off screen and then calls dismissListener, and a
 * confirmed single tap becomes a click on the card.
 */
package chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.view.subs

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout

import androidx.core.view.marginEnd

import banner.BannerTouchListener
import banner.DismissListener

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.databinding.LayoutSubscriptionBannerCardBinding

import dimens.dpToPx

import app.fragment.getContentWidthWithoutInsets

import app.ui.helpers.layoutInflater

import kotlin.math.abs
import kotlin.math.roundToInt
import kotlin.properties.Delegates

@SuppressLint("ClickableViewAccessibility")
class FloatingSubscriptionBanner(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    /**
     * Delegates.notNull throws if this is read before the init block assigns it, and bannerView
     * exposes it read-only.
     */
    private var _bannerView: View by Delegates.notNull()
    val bannerView: View
        get() = _bannerView
    var swipeState: Int = 0 // 0 - idle, 1 - dismissing, 2 - horizontal swipe, 3 - vertical swipe
    var dismissed: Boolean = false
    var dismissListener: DismissListener? = null
    val gestureDetector: GestureDetector

    init {
        // Lets the card draw into this layout's padding area when it is scaled or translated,
        // instead of being clipped at the padding edge.
        clipToPadding = false

        val inflater = layoutInflater
        // Inflating with this frame as parent but without attaching resolves the XML layout params
        // as this FrameLayout's params, which are margin-capable, so the margin block below can
        // apply.
        val root = inflater.inflate(R.layout.layout_subscription_banner_card, this, false)
        addView(root)
        _bannerView = LayoutSubscriptionBannerCardBinding.bind(root).root
        bannerView.setOnTouchListener(BannerTouchListener(this))

        val margin = dpToPx(8).roundToInt()
        val endMargin = dpToPx(16).roundToInt()
        (root.layoutParams as? MarginLayoutParams)?.let { params ->
            params.leftMargin = margin
            params.topMargin = margin
            params.rightMargin = endMargin
            params.bottomMargin = margin
            // Assigning the params again makes the new margins take effect in the next layout
            // pass.
            root.layoutParams = params
        }
        // The card stays invisible until something raises its alpha.
        root.alpha = 0f

        gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onDown(e: MotionEvent): Boolean {
                return true
            }

            override fun onFling(
                e1: MotionEvent?,
                e2: MotionEvent,
                velocityX: Float,
                velocityY: Float
            ): Boolean {
                if (e1 == null) {
                    return true
                }

                val state = swipeState
                // Only a fling that ends to the right of where it started, during a horizontal
                // swipe, dismisses the card; every other fling is consumed with no effect.
                if (state == 2 && e2.rawX > e1.rawX) {
                    // State 1 makes onScroll ignore any further movement while the exit animation
                    // runs.
                    swipeState = 1

                    val animate = bannerView.animate().setDuration(100).setInterpolator(
                        AccelerateInterpolator()
                    )

                    val animation = when(state) {
                        // A card already dragged right is moved by its width plus its end margin,
                        // so a 300px card with a 16px margin ends at a translation of 316px;
                        // otherwise it slides left by the activity's content width.
                        2 -> animate.translationX(
                            if (bannerView.translationX > 0) {
                                (bannerView.width + bannerView.marginEnd).toFloat()
                            } else {
                                (-(context as Activity).getContentWidthWithoutInsets()).toFloat()
                            }
                        )

                        3 -> animate.translationY(
                            (bannerView.height + ((bannerView.layoutParams as? MarginLayoutParams)?.bottomMargin ?: 0) + paddingBottom).toFloat()
                        )

                        else -> animate
                    }
                    // The listener runs only after the animation ends, so by then the card is off
                    // screen.
                    animation
                        .withEndAction { dismissListener?.onDismiss() }
                        .setStartDelay(0)
                        .start()
                }

                return true
            }

            override fun onScroll(
                e1: MotionEvent?,
                e2: MotionEvent,
                diffX: Float,
                diffY: Float
            ): Boolean {
                if (e1 == null) {
                    return true
                }

                if (swipeState == 2) {
                    // Translation is measured from the gesture's start point rather than added up
                    // from the distances of each call.
                    val translation = e2.rawX - e1.rawX
                    translateBannerX(translation)
                    return true
                }
                if (swipeState != 0) {
                    return true
                }

                when {
                    abs(diffX) > abs(diffY) -> {
                        swipeState = 2
                        val translation = e2.rawX - e1.rawX
                        translateBannerX(translation)
                        return true
                    }
                    // The detector reports each distance as the previous position minus the
                    // current one, so a negative diffY means the finger moved down.
                    diffY < 0 -> swipeState = 3

                    else -> return true
                }

                return true
            }

            override fun onSingleTapUp(e: MotionEvent): Boolean {
                return true
            }

            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                // Because this waits for tap confirmation, a double tap does not produce a click.
                bannerView.performClick()
                return true
            }
        })
    }

    fun setBannerCardOnDismissListener(listener: DismissListener) {
        this.dismissListener = listener
    }

    /** Draws the eye once the card has come in: it swells a little and settles back, twice. */
    fun pulsate() {
        bannerView.animate().scaleX(1.06f).scaleY(1.06f).setDuration(250).withEndAction {
            bannerView.animate().scaleX(1f).scaleY(1f).setDuration(250).withEndAction {
                bannerView.animate().scaleX(1.06f).scaleY(1.06f).setDuration(250).withEndAction {
                    bannerView.animate().scaleX(1f).scaleY(1f).setDuration(250).start()
                }.start()
            }.start()
        }.start()
    }

    private fun translateBannerX(translation: Float) {
        // Leftward drags pin the card at its resting position, so a translation of -30 gives 0 and
        // 45 gives 45.
        bannerView.translationX = when (translation > 0) {
            true -> translation
            false -> 0f
        }.coerceAtLeast(0f)
    }

}
