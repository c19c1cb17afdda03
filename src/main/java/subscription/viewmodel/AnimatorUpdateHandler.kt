package subscription.viewmodel

import android.animation.ValueAnimator
import androidx.viewpager2.widget.ViewPager2
import holders.AlphaHolder
import holders.ScaleHolder

/**
 * Type 0 needs a ViewPager2 target, 1 a ScaleHolder and any other value an AlphaHolder. The
 * animator must produce Float values, or the casts throw on the first frame.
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

            1 -> {
                val holder = target as ScaleHolder
                val value = animation.animatedValue as Float
                holder.view.scaleX = value
                holder.view.scaleY = value
            }

            else -> {
                val holder = target as AlphaHolder
                val value = animation.animatedValue as Float
                holder.view.alpha = value
            }
        }
    }
}
