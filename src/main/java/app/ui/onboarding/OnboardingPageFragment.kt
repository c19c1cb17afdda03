/*
 * Base for the onboarding pages: each supplies its layout and finishEnterTransition, and shares
 * startEnterTransition.
 */
package app.ui.onboarding

import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.fragment.app.Fragment
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R

abstract class OnboardingPageFragment(layoutId: Int) : Fragment(layoutId) {

    abstract fun finishEnterTransition()

    companion object {

        fun startEnterTransition(layout: MotionLayout) {
            // Acts only at start, so a later call after the layout has moved on does nothing.
            if (layout.currentState == R.id.start) {
                layout.transitionToState(R.id.enter)
            }
        }
    }
}
