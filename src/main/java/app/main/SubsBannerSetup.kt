/*
 * Shows the floating subscription banner on the main fragment and drives its enter, visible and
 * dismissed looks from the subscription view model's banner state. It wires the click and dismiss
 * listeners once. It then runs two collectors tied to the view's STARTED state: the fragment's own
 * banner observation and a collector that animates the banner view. The Entering branch writes
 * Visible back into the same state flow, so every entry ends in Visible.
 */
package app.main

import android.view.animation.DecelerateInterpolator
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.banner.BannerState
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.main.MainFragment
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.view.subs.FloatingSubscriptionBanner
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.subscription.model.SubscriptionSource
import dimens.dpToPx

class  SubsBannerSetup (private val fragment : MainFragment) {

    /**
     * Returns right after launching; the collectors keep running in the view lifecycle scope, not
     * in the caller's coroutine.
     */
    suspend operator fun invoke() {
        // The !! throws if the binding has no floatingSubsBanner.
        val banner: FloatingSubscriptionBanner = fragment.binding.floatingSubsBanner!!
        banner.isVisible = true
        banner.bannerView.setOnClickListener(BannerClickListener(fragment, 1))
        banner.setBannerCardOnDismissListener { fragment.subscriptionViewModel.onBannerDismissed(SubscriptionSource.MAIN_BANNER) }

        fragment.viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle cancels both collectors when the view drops below STARTED and
            // relaunches them on the next start, so state is re-collected after each return.
            fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { fragment.observeSubscriptionBanner(fragment.subscriptionViewModel) }
                launch {
                    // Collects the banner state for as long as the view is started
                    object  : FlowCollector<BannerState> {
                         override suspend fun emit(value: BannerState) {
                            when (value) {
                                BannerState.Idle -> Unit
                                BannerState.Entering -> {
                                    // A nonzero alpha means the banner is already showing or
                                    // fading in, so the animation is not restarted.
                                    if (banner.bannerView.alpha == 0f) {
                                        banner.bannerView.isVisible = true
                                        banner.dismissed = true
                                        // The banner starts 20 dp to the right and, after a 700 ms
                                        // delay, slides to 0 and fades to alpha 1 over 400 ms,
                                        // then pulses.
                                        banner.bannerView.translationX = dpToPx(20)
                                        banner.bannerView.animate()
                                            .alpha(1f)
                                            .translationY(0f)
                                            .translationX(0f)
                                            .setDuration(400)
                                            .setInterpolator(DecelerateInterpolator())
                                            .setStartDelay(700L)
                                            .withEndAction {
                                                banner.pulsate()
                                            }
                                            .start()
                                    }
                                    // The state is set to Visible at once, whether or not an
                                    // animation started. With dismissed set just above, the
                                    // Visible branch then leaves alpha to the running animation.
                                    fragment.subscriptionViewModel._bannerState.value = BannerState.Visible
                                }
                                BannerState.Visible -> {
                                    // When the flag is clear, alpha is forced to 1 so a banner
                                    // that skipped Entering still shows.
                                    if (!banner.dismissed) {
                                        banner.bannerView.alpha = 1f
                                    }
                                }
                                BannerState.Dismissed -> {
                                    // All view properties are reset so that a later Entering finds
                                    // alpha 0 and animates the banner in again.
                                    banner.swipeState = 1
                                    banner.bannerView.isVisible = false
                                    banner.bannerView.alpha = 0f
                                    banner.bannerView.translationX = 0f
                                    banner.bannerView.translationY = 0f
                                }
                            }
                        }
                    }.let { fragment.subscriptionViewModel.bannerState.collect(it) }
                }
            }
        }
    }
}
