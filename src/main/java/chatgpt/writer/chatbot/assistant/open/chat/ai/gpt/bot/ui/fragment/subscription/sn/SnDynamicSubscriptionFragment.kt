/*
 * Builds a subscription screen that shows an HTML banner from the SolleBex singleton, picked by
 * the source stored in the fragment arguments. The companion's build stores the source in a
 * bundle, and the Koin view model reads it back under the same key. initLayout asks SolleBex for
 * the banner and supplies a handler. When the handler gets a banner fragment, it places it in the
 * container and passes its data to the view model. The view model's bannerVisible flow then hides
 * the loading animation and fades the container in.
 */
package chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.subscription.sn

import android.view.animation.DecelerateInterpolator
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import banner.webview.HtmlBannerFragment
import ui.base.BaseFragment
import ui.base.BaseViewModel
import by.kirich1409.viewbindingdelegate.viewBinding
import callbacks.BannerFragmentHandler
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R
import app.ui.binding.ContainerBinding
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.subscription.DynamicSubscriptionArgs
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.subscription.model.SubscriptionSource
import kotlinx.coroutines.launch
import logging.AppLog
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import sollebex.SolleBex
import app.subscription.sn.SetBannerDataCoroutine
import app.subscription.sn.SnDynamicSubscriptionViewModel
import androidx.transition.Fade

/**
 * Subscription screen that shows a SolleBex HTML banner picked by the subscription source.
 */
class SnDynamicSubscriptionFragment :
    BaseFragment<SnDynamicSubscriptionViewModel>(R.layout.fragment_sn_dynamic_subscription) {
    private val binding by viewBinding(ContainerBinding::bind)

    override val viewModel: SnDynamicSubscriptionViewModel by viewModel {
        // The key must match the one written in build; requireArguments() throws if the
        // fragment was created without arguments.
        parametersOf(
            BundleCompat.getParcelable(
                requireArguments(),
                "DynamicSubscriptionArgs",
                DynamicSubscriptionArgs::class.java
            )
        )
    }

    override fun bindViewModel() {
        super.bindViewModel()
        // Collection runs only while the view is at least STARTED. It is cancelled on stop and
        // starts again on start, so bannerVisible is collected again after each return to the
        // screen.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.bannerVisible.collect { visible ->
                        // Hide the progress animation and fade the banner container in once
                        if (!visible) {
                            binding.lottieView.isVisible = false
                            // Only a container still at alpha 0 starts the 2000 ms fade. A later
                            // false emission, such as one after the flow is collected again, does
                            // not replay an animation that has already run.
                            if (binding.fragmentContainer.alpha == 0f) {
                                binding.fragmentContainer.animate().alpha(1f)
                                    .setInterpolator(DecelerateInterpolator()).setDuration(2000)
                                    .start()
                            }
                        }
                    }
                }
            }
        }
    }

    override fun setupOnCreate() {
        // Makes the screen fade out when it is popped off the back stack.
        returnTransition = Fade(Fade.OUT)
    }

    override fun onNavigate() {}

    override fun setupNavigationCommands(viewModel: BaseViewModel) {
        viewLifecycleOwner.lifecycleScope.launch {
            // collectState runs only while the view is RESUMED. It is cancelled when the view
            // pauses and launched again when it resumes.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch {
                    collectState(viewModel)
                }
            }
        }
    }

    override fun setupLayout() {}
    override fun initLayout() {
        // Fails with a plain Exception if SolleBex.instance is null, so SolleBex must be set up
        // before this layout is built.
        val solleBexHolder = SolleBex.instance ?: throw Exception("SolleBex need to be initialized")
        // The when must cover every SubscriptionSource, so a new source needs an event name here.
        // MAIN_BANNER and HISTORY_BANNER share one banner event.
        val eventName = when (viewModel.args.source) {
            SubscriptionSource.ONBOARDING -> "onboarding_banner"
            SubscriptionSource.MAIN_BANNER -> "pro_plate_banner"
            SubscriptionSource.HISTORY_BANNER -> "pro_plate_banner"
            SubscriptionSource.SETTINGS -> "settings_banner"
            SubscriptionSource.CHAT_MESSAGES_LIMIT -> "question_limits_banner"
        }
        // Only onError and onShowBannerFragment change the screen; the two review callbacks only
        // write to the log.
        val solleBexConfig = object : BannerFragmentHandler {
            override fun onError(e: Exception) {
                AppLog.tag("SnSubscriptionFragment")
                AppLog.logThrowable(e)
                // Reports the failure to the view model, which owns what the screen does after a
                // failed load.
                viewModel.onBannerLoadFailed()
            }

            override fun onShowNativeReviewDialog() {
                AppLog.tag("SnSubscriptionFragment")
                AppLog.log("onShowNativeReviewDialog")
            }

            override fun onShowBannerFragment(
                event: String,
                bannerUrl: String,
                bannerFragment: HtmlBannerFragment
            ) {
                AppLog.tag("SnSubscriptionFragment")
                AppLog.log("onShowBannerFragment: event=$event bannerUrl=$bannerUrl")
                // replace swaps out any banner already in fragmentContainer instead of stacking a
                // second one. commit() runs the transaction later, not right away.
                childFragmentManager.beginTransaction()
                    .replace(R.id.fragmentContainer, bannerFragment, "BannerFragment").commit()
                // Launched in the view lifecycle scope, so the handoff is cancelled if the view is
                // destroyed first.
                viewLifecycleOwner.lifecycleScope.launch {
                    setBannerData(bannerFragment)
                }
            }

            override fun onShowGooglePlayReviewPage() {
                AppLog.tag("SnSubscriptionFragment")
                AppLog.log("onShowGooglePlayReviewPage")
            }
        }
        // Set before the banner is requested, so trackingScreen already holds the event name when
        // any handler callback runs.
        viewModel.trackingScreen = eventName
        solleBexHolder.newHtmlBanner(eventName, solleBexConfig)
    }

    /** Hands the banner's callbacks and states to this screen's view model while the view is started. */
    private suspend fun setBannerData(bannerFragment: HtmlBannerFragment) =
        SetBannerDataCoroutine(this, bannerFragment).invoke()

    companion object ArgsBuilder {
        // The key must match the one the viewModel delegate reads. Use the returned bundle as this
        // fragment's arguments.
        fun build(source: SubscriptionSource) = bundleOf(
            "DynamicSubscriptionArgs" to DynamicSubscriptionArgs(source),
        )
    }
}
