/*
 * Collects the view model's command flow while the fragment's view is at least STARTED. Each
 * non-null command is logged, and its URL is loaded into the fragment's WebView. Leaving STARTED
 * cancels collection, and reaching it again starts a new collector.
 */
package banner.webview

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import uc.WebViewCommand

internal class WebViewCommandsCollectJob(
    private val fragment: HtmlBannerFragment
) {
    /**
     * Suspends until the view lifecycle is destroyed.
     */
    suspend fun collect() {
        fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            WebViewCommandLaunchLambda(fragment).invoke(this)
        } // /repeatOnLifecycle
    }

    class WebViewCommandLaunchLambda(private val fragment: HtmlBannerFragment) {
        suspend operator fun invoke(scope: CoroutineScope) {
            // Only one collector is launched per STARTED period, so commands are handled strictly
            // in the order they arrive.
            scope.launch {
                WebViewCommandCollectLambda(fragment).invoke()
            } // /launch
        }
    }

    class WebViewCommandCollectLambda(private val fragment: HtmlBannerFragment) {
        suspend operator fun invoke() {
            fragment.viewModel.apply {
                // Items whose mapped() returns null never reach the handler.
                commandsFlow.collect(
                    MapNotNullCollector(WebViewCommandHandler(fragment))
                )
            }
        } // /collect

        private class WebViewCommandHandler(private val fragment: HtmlBannerFragment) : FlowCollector<WebViewCommand> {
            override suspend fun emit(value: WebViewCommand) {
                with(fragment) {
                    logger.value.log(
                        source = "WebViewCommand",
                        message = "command: $value",
                    )
                    // The WebView is fetched for every command rather than cached, so each load
                    // goes to the WebView present at that moment.
                    requireWebView().loadUrl(value.url())
                } // /with this
            } // /emit
        }
    }
} // /WebViewCommandsCollectJob
