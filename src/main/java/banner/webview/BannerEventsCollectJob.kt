/*
 * Bridges the view model's flows to the fragment while its view is at least STARTED: callback
 * events are forwarded to the fragment's channel, and each UI state is logged and then stored in
 * the fragment's stateFlow. Dropping below STARTED cancels both collectors, and returning to it
 * launches fresh ones.
 */
package banner.webview

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import banner.model.BannerEventWrapper
import banner.model.BannerState

internal class BannerEventsCollectJob(private val fragment: HtmlBannerFragment) {

    /**
     * Suspends until the view lifecycle is destroyed, so the caller's coroutine stays busy for
     * that whole time.
     */
    suspend fun collect() {
            fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                BannerCollectLaunchLambda(fragment).invoke(this)
            } // /repeatOnLifecycle
    }

    class BannerCollectLaunchLambda(private val fragment: HtmlBannerFragment) {
        suspend operator fun invoke(scope: CoroutineScope) {
            // The two launches run concurrently, so a flow that never completes cannot block
            // collection of the other.
            scope.launch {
                BannerEventCollectLambda(fragment).invoke()
            } // /launch
            scope.launch {
                BannerStateCollectLambda(fragment).invoke()
            } // /launch
        }
    }


    class BannerEventCollectLambda(private val fragment: HtmlBannerFragment) {
        suspend operator fun invoke() {
            fragment.viewModel.callbacksFlow.collect(BannerEventForwarder(fragment))
        } // /collect

        class BannerEventForwarder(private val fragment: HtmlBannerFragment) : FlowCollector<BannerEventWrapper> {
            override suspend fun emit(event: BannerEventWrapper) {
                // Each event is passed on unchanged, and the next callback is not taken until this
                // suspend call returns.
                fragment.channel.emit(event)
            } // /emit
        }
    }

    class BannerStateCollectLambda(private val fragment: HtmlBannerFragment) {
        suspend operator fun invoke() {
            fragment.run {
                viewModel.uiStateFlow.collect(BannerStateLogger(fragment))
            }
        } // /collect

        class BannerStateLogger(
            private val fragment: HtmlBannerFragment
        ) : FlowCollector<BannerState> {

            override suspend fun emit(bannerState: BannerState) {
                fragment.run {
                    logger.value.log(
                        source = "BannerState",
                        message = when (bannerState) {
                            is BannerState.Error -> "bannerState:${bannerState::class.java.simpleName} message:${bannerState.message}"
                            else -> "bannerState:${bannerState::class.java.simpleName}"
                        },
                    ) // /log
                    // The state is logged before it is stored, so log order matches the order in
                    // which states reach stateFlow.
                    stateFlow.value = bannerState
                } // /run
            } // /emit
        }
    }

}
