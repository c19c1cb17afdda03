/*
 * Routes an HTML banner fragment's output into the subscription fragment's view model while that
 * fragment's view is at least started. Two coroutines run side by side in one scope. One reads the
 * banner's event channel and turns each event into a view-model call. The other reads the banner's
 * state flow and passes on readiness or load failure. Both are started again each time the view
 * lifecycle reaches STARTED and are cancelled when it falls below that, and the outer invoke
 * suspends until that lifecycle is destroyed.
 */
package app.subscription.sn

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.fragment.fromString
import logging.AppLog
import banner.event.BannerEvent
import banner.model.BannerEventWrapper
import banner.model.BannerState
import banner.webview.HtmlBannerFragment
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.subscription.sn.SnDynamicSubscriptionFragment
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.model.UiText
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class SetBannerDataCoroutine(
    private val fragment: SnDynamicSubscriptionFragment,
    private val bannerFragment: HtmlBannerFragment
) {
    suspend fun invoke() {
        // The view lifecycle owner is used instead of the fragment because the view can be
        // destroyed and rebuilt while the fragment lives. The block is cancelled on stop and run
        // again on the next start.
        fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            BannerCollectCoroutine(fragment, bannerFragment).invoke(this)
        }
    }

    class BannerCollectCoroutine(
        private val fragment: SnDynamicSubscriptionFragment,
        private val bannerFragment: HtmlBannerFragment
    ) {
        fun invoke(coroutineScope: CoroutineScope) {
            with(coroutineScope) {
                // Each collect suspends for as long as its source keeps emitting, so each gets its
                // own launch and neither blocks the other. As children of the repeatOnLifecycle
                // scope, both are cancelled together when that scope ends.
                launch { BannerEventsCoroutine(fragment, bannerFragment).invoke() }
                launch { BannerStateCoroutine(fragment, bannerFragment).invoke() }
            }
        }

        class BannerEventsCoroutine(
            private val fragment: SnDynamicSubscriptionFragment,
            private val bannerFragment: HtmlBannerFragment
        ) {
            suspend fun invoke() {
                bannerFragment.channel.collect(BannerEventCollector(fragment))
            }

            class BannerEventCollector(
                private val fragment: SnDynamicSubscriptionFragment
            ) : FlowCollector<BannerEventWrapper> {
                override suspend fun emit(value: BannerEventWrapper) {
                    // The tag is set before every log call because the logger is a shared object
                    // and other code may change its tag.
                    AppLog.logger.tag = "SnSubscriptionFragment"
                    AppLog.logger.log("bannerEvents: ${value.event}")
                    when (val bannerEvent = value.event) {
                        is BannerEvent.OpenUrl -> when {
                            // URLs are matched by substring, and "show_terms" is checked first, so
                            // a URL containing both keys opens the terms page. A URL with neither
                            // key matches no branch and is ignored.
                            bannerEvent.url.contains("show_terms") -> fragment.viewModel.openUrl(UiText.TextRes(R.string.terms_of_use_url))

                            bannerEvent.url.contains("show_privacy") -> fragment.viewModel.openUrl(UiText.TextRes(R.string.privacy_policy_url))
                        }

                        is BannerEvent.Click -> fragment.viewModel.bannerClick(
                            bannerEvent.bannerId,
                            bannerEvent.eventName
                        )

                        // Close hides the banner through the view model's strategy and leaves the
                        // banner fragment itself in place.
                        BannerEvent.Close -> fragment.viewModel.strategy.setVisible(false)
                        is BannerEvent.Subscribe -> fragment.viewModel.bannerSubscribe(bannerEvent.productId)
                        // Refresh and retry need no handling here
                        BannerEvent.Refresh -> Unit
                        BannerEvent.Retry -> Unit
                        is BannerEvent.ShowLink -> fragment.viewModel.openUrl(fromString(bannerEvent.url))
                    }
                }
            }
        }

        class BannerStateCoroutine(
            private val fragment: SnDynamicSubscriptionFragment,
            private val bannerFragment: HtmlBannerFragment
        ) {
            suspend fun invoke() {
                // Collectors hold no state of their own, so building a fresh one on every
                // lifecycle restart loses nothing.
                bannerFragment.stateFlow.collect(BannerStateCollector(fragment))
            }

            class BannerStateCollector(
                private val fragment: SnDynamicSubscriptionFragment
            ) : FlowCollector<BannerState> {
                override suspend fun emit(value: BannerState) {
                    AppLog.logger.tag = "SnSubscriptionFragment"
                    AppLog.logger.log("bannerState: $value")
                    when (value) {
                        // Hidden and Loading need no action. Only Ready and Error reach the view
                        // model.
                        BannerState.Hidden,
                        BannerState.Loading -> Unit

                        BannerState.Ready -> fragment.viewModel.onBannerReady()
                        // A page that failed to load falls back to the native paywall.
                        is BannerState.Error -> fragment.viewModel.onBannerLoadFailed()
                    }
                }
            }
        }
    }
}
