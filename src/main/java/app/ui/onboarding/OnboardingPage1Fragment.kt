/*
 * First onboarding page: each resume moves its MotionLayout from start to enter, and
 * finishEnterTransition moves it from enter to end.
 */
package app.ui.onboarding

import by.kirich1409.viewbindingdelegate.viewBinding
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R
import app.ui.binding.ItemOnboardingPage1Binding

class OnboardingPage1Fragment : OnboardingPageFragment(R.layout.item_onboarding_page_1) {

    private val binding by viewBinding(ItemOnboardingPage1Binding::bind)

    override fun finishEnterTransition() {
        with(binding) {
            // Other states are left alone, so a repeat call at end does nothing.
            if (root.currentState == R.id.enter) {
                root.transitionToState(R.id.end)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        startEnterTransition(layout = binding.root)
    }
}
