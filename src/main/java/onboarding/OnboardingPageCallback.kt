package onboarding

import androidx.viewpager2.widget.ViewPager2
import app.onboarding.TermsVisibilityRunnable
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.onboarding.OnboardingFragment

/**
 * Shows the terms and privacy links on the first onboarding page only.
 */
class OnboardingPageCallback(private val fragment: OnboardingFragment) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        fragment.view?.post(TermsVisibilityRunnable(fragment, showTerms = position == 0, alpha = 0f))
    }
}
