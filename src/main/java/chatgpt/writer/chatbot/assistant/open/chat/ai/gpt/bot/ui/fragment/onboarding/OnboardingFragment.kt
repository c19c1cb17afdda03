/*
 * Shows an onboarding screen with a pager the user cannot swipe, a dots indicator, a legal text
 * with in-app links, and a button. The page shown comes from the view model's pageIndexFlow,
 * collected only while the view is at least STARTED. Each page change is also reported to
 * OnboardingPageCallback. The legal text is rebuilt from a string resource, with its URL links
 * replaced by fragment-aware spans.
 */
package chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.onboarding

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.ext.viewLifecycleAware
import ui.base.BaseFragment
import onboarding.OnboardingPageCallback
import app.chat.ChatClickListener
import app.onboarding.OnboardingViewModel
import app.onboarding.PrivacyPolicySpan
import app.onboarding.TermsOfUseSpan
import app.ui.binding.PagerBinding
import app.ui.onboarding.OnboardingPagerAdapter
import androidx.transition.Fade
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class OnboardingFragment : BaseFragment<OnboardingViewModel>(R.layout.fragment_onboarding) {
    override val viewModel: OnboardingViewModel by viewModel()

    val binding: PagerBinding by viewBinding(PagerBinding::bind)

    private val onboardingPagesAdapter: OnboardingPagerAdapter by viewLifecycleAware {
        OnboardingPagerAdapter(this)
    }

    override fun setupLayout() = Unit

    override fun setupOnCreate() {
        enterTransition = Fade()
    }

    override fun onNavigate() {
        exitTransition = Fade()
    }

    override fun bindViewModel() {
        super.bindViewModel()

        viewLifecycleOwner.lifecycleScope.launch {
            // The collector is cancelled when the view drops below STARTED and restarts from
            // scratch on the next start, so the pager is never moved while stopped.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // Swiping is disabled in initLayout, so in this code this collector is what
                    // changes the page; false jumps without animation.
                    viewModel.pageIndexFlow.collect { index ->
                        binding.pager.setCurrentItem(index, false)
                    }
                }
            }
        }
    }

    override fun initLayout() = with(binding) {
        val textWithLinks = SpannableStringBuilder(getText(R.string.onboarding_terms_and_policy))
        // The span at index 0 of the getSpans result becomes TermsOfUseSpan and every later one
        // PrivacyPolicySpan; for example, two links give terms then policy, and a third would also
        // be policy.
        textWithLinks.getSpans(0, textWithLinks.length, URLSpan::class.java)
            .forEachIndexed { i, link ->
                val start = textWithLinks.getSpanStart(link)
                val end = textWithLinks.getSpanEnd(link)
                // Start and end are read first because a removed span no longer reports its
                // position.
                textWithLinks.removeSpan(link)
                textWithLinks.setSpan(
                    if (i == 0) TermsOfUseSpan(this@OnboardingFragment)
                    else PrivacyPolicySpan(this@OnboardingFragment),
                    start,
                    end,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
        label.text = textWithLinks
        // Without a link movement method, taps on the label would not reach the clickable spans.
        label.movementMethod = LinkMovementMethod.getInstance()

        pager.run {
            isUserInputEnabled = false
            adapter = onboardingPagesAdapter
            // Keeps one page built on each side of the current one.
            offscreenPageLimit = 1
        }

        dotsIndicator.setViewPager2(pager)
        pager.registerOnPageChangeCallback(
            OnboardingPageCallback(
                this@OnboardingFragment
            )
        )
        // ViewPager2 hosts its pages in an internal RecyclerView
        (pager.getChildAt(0) as RecyclerView).overScrollMode = View.OVER_SCROLL_NEVER

        button.setOnClickListener(ChatClickListener(this@OnboardingFragment, 4))
    }
}
