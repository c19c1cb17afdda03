/*
 * Deferred UI update that shows or hides the terms label and fades the dots indicator to one minus
 * alpha over 250 ms, doing nothing once the fragment is detached.
 */
package app.onboarding

import androidx.core.view.isInvisible
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.onboarding.OnboardingFragment

class TermsVisibilityRunnable(
    private val fragment: OnboardingFragment,
    private val showTerms: Boolean,
    private val alpha: Float
) : Runnable {
    override fun run() {
        if (fragment.isAdded) {
            fragment.binding.label.isInvisible = !showTerms
            fragment.binding.dotsIndicator.animate().alpha(1 - alpha).setDuration(250).start()
        }
    }
}
