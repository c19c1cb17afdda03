package app.animation

import android.util.Log
import android.view.View
import androidx.constraintlayout.motion.widget.c_2
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.i_2
import androidx.fragment.app.y0_2

// kind == 0: stamps the views with the current time under one tag and clears the other tag
// any other kind: completes a fragment transition and logs it
class TransitionRunnable(
    val kind: Int,
    val target: Any?,
    val payload: Any?
) : Runnable {
    override fun run() {
        if (kind == 0) {
            val helper = target as c_2
            val viewsToAdd = payload as Array<View>
            val p = helper.p
            // -1 means no tag id is set, so nothing is stamped. Each view reads System.nanoTime()
            // separately, so the stamps rise slightly across the array.
            if (p != -1) {
                for (view in viewsToAdd) {
                    view.setTag(p, System.nanoTime())
                }
            }
            // The q tag is cleared independently of p, so it runs even when no stamp was written.
            if (helper.q != -1) {
                for (view in viewsToAdd) {
                    view.setTag(helper.q, null)
                }
            }
            return
        }
        val mTransition: i_2.b_2 = target as i_2.c_2
        val operation = payload as y0_2.b_2
        mTransition.a()
        // Level 2 is Log.VERBOSE, so completion is logged only when verbose fragment logging is
        // enabled.
        if (FragmentManager.isLoggingEnabled(2)) {
            Log.v("FragmentManager", "Transition for operation " + operation + " has completed")
        }
    }
}
