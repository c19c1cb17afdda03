/*
 * Third onboarding page: on resume at the start state it plays the Lottie animation and moves the
 * layout to enter.
 */
package app.ui.onboarding

import by.kirich1409.viewbindingdelegate.viewBinding
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R
import app.ui.binding.MotionLottieBinding

class OnboardingPage3Fragment : OnboardingPageFragment(R.layout.item_onboarding_page_3) {

    private val binding by viewBinding(MotionLottieBinding::bind)

    /**
     * Nothing moves this page past enter.
     */
    override fun finishEnterTransition() {
        // NO-OP
    }

    override fun onResume() {
        super.onResume()
        with(binding) {
            // The check keeps a later resume from replaying the animation.
            if (root.currentState == R.id.start) {
                animationView.playAnimation()
                startEnterTransition(layout = root)
            }
        }
    }
}
