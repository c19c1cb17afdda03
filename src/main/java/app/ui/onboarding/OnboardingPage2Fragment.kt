/*
 * Second onboarding page: each resume moves its MotionLayout from start to enter, and
 * finishEnterTransition moves it from enter to end.
 */
package app.ui.onboarding

import by.kirich1409.viewbindingdelegate.viewBinding
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R
import app.ui.binding.ItemOnboardingPage2Binding

class OnboardingPage2Fragment : OnboardingPageFragment(R.layout.item_onboarding_page_2) {

    private val binding by viewBinding(ItemOnboardingPage2Binding::bind)

    override fun finishEnterTransition() {
        with(binding) {
            // The state check makes a call outside enter, such as a repeat call at end, do
            // nothing.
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
