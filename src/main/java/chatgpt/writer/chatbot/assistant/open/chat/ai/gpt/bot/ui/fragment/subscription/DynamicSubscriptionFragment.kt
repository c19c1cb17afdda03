/*
 * Shows a subscription page inside a ViewPager2 that the user cannot swipe, backed by a view model
 * built from the fragment's arguments. While the view is at least STARTED, bindViewModel collects
 * two flows. The page UI model is submitted to the adapter as a one-item list, and the postponed
 * enter transition starts once it is committed. The loading flag drives the progress view and a
 * one-time fade-in of the pager. A billing connection error result either reconnects billing or
 * continues without a purchase.
 */
package chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.subscription

import android.animation.ValueAnimator
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.os.BundleCompat
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import app.banner.model.BillingConnectionErrorType
import app.ui.helpers.getSystemBarInsets
import by.kirich1409.viewbindingdelegate.viewBinding
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.databinding.FragmentDynamicSubscriptionBinding
import app.fragment.listenForResult
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.ext.viewLifecycleAware
import app.subscription.page.SubsPageAdapter as DynamicSubscriptionAdapter
import com.google.android.material.transition.MaterialElevationScale
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ui.base.BaseFragment
import subscription.viewmodel.AnimatorUpdateHandler
import subscription.viewmodel.DynamicSubscriptionViewModel

class DynamicSubscriptionFragment :
    BaseFragment<DynamicSubscriptionViewModel>(R.layout.fragment_dynamic_subscription) {

    /**
     * Built through viewLifecycleAware, so the adapter is tied to the view lifecycle; every
     * callback except the long-click one receives this fragment.
     */
    private val dynamicSubscriptionAdapter: DynamicSubscriptionAdapter by viewLifecycleAware {
        DynamicSubscriptionAdapter(
            onCloseBannerClicked = RetrySubscriptionAction(this),
            onFreeTrialClicked = PurchaseToggleAction(this),
            onYearlySubsClicked = DismissAction(this),
            onWeeklySubsClicked = EnableAction(this),
            onContinueClicked = PurchaseClickAction(this),
            onContinueLongClicked = NoOpAction(),
            onTermsOfUseClicked = OpenTermsAction(this),
            onPrivacyPolicyClicked = OpenPrivacyAction(this)
        )
    }

    private val binding by viewBinding(FragmentDynamicSubscriptionBinding::bind)

    /**
     * requireArguments throws when no bundle was set, and BundleCompat returns null when the key
     * is absent; the result is passed to the view model as its parameter.
     */
    override val viewModel: DynamicSubscriptionViewModel by viewModel {
        parametersOf(
            BundleCompat.getParcelable(
                requireArguments(),
                "DynamicSubscriptionArgs",
                DynamicSubscriptionArgs::class.java
            )
        )
    }

    override fun setupOnCreate() {
        returnTransition = MaterialElevationScale(false)
    }

    override fun onNavigate() {}

    override fun bindViewModel() {
        super.bindViewModel()
        viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle cancels both collectors when the view falls below STARTED and
            // restarts them when it returns, so both flows are collected again from their current
            // values.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.subsPageUi.filterNotNull().collect {
                        // The commit callback starts the postponed enter transition, so the
                        // transition begins only after the page is in the adapter.
                        dynamicSubscriptionAdapter.submitList(
                            listOf(
                                it
                            )
                        ) {
                            startPostponedEnterTransition()
                        }
                    }
                }

                launch {
                    viewModel.bannerLoadingState.collect {
                        // Example: true returns early and shows the progress view; false while the
                        // pager is hidden fades the pager in over 800 ms and hides the progress
                        // view.
                        animateViewPagerIn(this@DynamicSubscriptionFragment, it)
                        binding.progressAnimationView.isVisible = it
                    }
                }
            }
        }
    }

    override fun onViewReady() {
        // The result "result_ok" reconnects billing; any other value continues the flow with
        // purchased set to false.
        listenForResult(BillingConnectionErrorType.instance) {
            if (it == "result_ok") viewModel.billingRepository.connect()
            else viewModel.strategy.onContinueClicked(purchased = false)
        }
    }

    override fun setupLayout() {
        // Returns the insets unconsumed so child views still receive them; the spacer height
        // equals the bottom system bar inset.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            val bars = view.getSystemBarInsets(insets)
            binding.navigationBarSpace.updateLayoutParams<ViewGroup.LayoutParams> {
                height = bars.bottom
            }
            insets
        }
    }

    override fun initLayout() {
        setupLayout()
        with(binding.viewPager) {
            // Swiping is disabled, so the page changes only from code; the pager's first child is
            // its internal RecyclerView, which is why the cast holds.
            isUserInputEnabled = false
            offscreenPageLimit = 1
            (getChildAt(0) as RecyclerView).overScrollMode = RecyclerView.OVER_SCROLL_NEVER

            adapter = dynamicSubscriptionAdapter
        }
    }

    companion object {
        fun animateViewPagerIn(fragment: DynamicSubscriptionFragment, animationStarted: Boolean) {
            with(fragment.binding.viewPager) {
                if (animationStarted || this.isVisible) return

                alpha = 0f
                isVisible = true

                // Animates from 0 to 1 with ease-in-out timing; each frame goes to
                // AnimatorUpdateHandler together with the pager and 0.
                ValueAnimator.ofFloat(0f, 1f).apply {
                    duration = 800
                    interpolator = AccelerateDecelerateInterpolator()
                    addUpdateListener(AnimatorUpdateHandler(this@with, 0))
                }.start()
            }
        }
    }
}
