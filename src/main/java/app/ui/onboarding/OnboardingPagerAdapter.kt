/*
 * Feeds the onboarding ViewPager2 one page per OnboardingPage entry, creating a new page fragment
 * for each position it asks for.
 */
package app.ui.onboarding

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.onboarding.OnboardingPage
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.onboarding.OnboardingFragment

class OnboardingPagerAdapter(fragment: OnboardingFragment) :
    FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = OnboardingPage.entries.size

    /**
     * 0 and 1 get the first two pages; every other position gets the third.
     */
    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> OnboardingPage1Fragment()
        1 -> OnboardingPage2Fragment()
        else -> OnboardingPage3Fragment()
    }
}
