package subscription.viewmodel

import android.animation.ValueAnimator
import androidx.viewpager2.widget.ViewPager2

/**
 * Type 0 needs a ViewPager2 target. The animator must produce Float values, or the cast throws on
 * the first frame.
 */
class AnimatorUpdateHandler(
    private val target: Any,
    private val type: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (type) {
            0 -> {
                val pager = target as ViewPager2
                pager.alpha = animation.animatedValue as Float
            }
        }
    }
}
