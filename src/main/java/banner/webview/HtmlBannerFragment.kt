/*
 * Shows an HTML banner in a transparent WebView that is created anew with each fragment view. In
 * onViewCreated it builds the view model from the SDK component, configures the WebView, registers
 * a JavaScript bridge and starts two collectors on the view's lifecycle scope. A URL requested
 * before that is held and loaded once the handler is set up; after onDetach, URL loads are
 * dropped.
 */
package banner.webview

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.banner.webview.HtmlBannerWebViewClient
import banner.component.HtmlBannerComponent
import banner.model.BannerEventWrapper
import banner.model.BannerState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import sollebex.SolleBex

public class HtmlBannerFragment : Fragment() {

    private var webView: WebView? = null
    private val webViewNonNull get() = requireNotNull(webView)
    internal fun requireWebView() = webViewNonNull
    internal lateinit var viewModel: HtmlBannerWebViewViewModel

    /**
     * Only the latest URL is kept, so a second early call overwrites the first.
     */
    private var pendingData: String? = null

    /** The SDK's banner component, shared by every banner. */
    private val bannerComponent: HtmlBannerComponent by lazy { solleBexConfig }

    /**
     * This throws on first access unless the fragment was created through newInstance.
     */
    val eventName: String by lazy {
        requireArguments().getString("HtmlBannerEventNameKey")
            ?: throw IllegalArgumentException("Missing argument HtmlBannerEventNameKey")
    }

    /**
     * This is a Lazy holder, so callers read .value, and it uses the fragment's scope rather than
     * the view's.
     */
    internal val fragmentScope = lazy { lifecycleScope }

    internal val logger = lazy { bannerComponent.logger }

    /** The page's callbacks. */
    val channel = MutableSharedFlow<BannerEventWrapper>()

    val stateFlow = MutableStateFlow<BannerState>(BannerState.Hidden)

    /**
     * Loads the banner URL into the WebView, or keeps it until the view is created.
     */
    internal fun loadBannerUrl(url: String) {
        // viewModel is assigned only in onViewCreated, so any call after that goes to urlLoader,
        // even once the view is destroyed.
        if (::viewModel.isInitialized) urlLoader(url) else pendingData = url
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View {
        webView = WebView(requireContext()).apply {
            setBackgroundColor(Color.TRANSPARENT)
        }

        return webViewNonNull
    }

    override fun onDestroyView() {
        super.onDestroyView()

        webViewNonNull.destroy()
        webView = null
    }

    override fun onDetach() {
        urlLoader = {}
        super.onDetach()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        val component = bannerComponent

        val viewModelFactory = HtmlBannerWebViewViewModel.ViewModelFactory(
            component.logger,
            component.commandFactory,
            component.callbacksHandler,
        )

        // The view model is scoped to the fragment, so the same instance survives view recreation.
        viewModel = ViewModelProvider(this, viewModelFactory).get(HtmlBannerWebViewViewModel::class.java)

        webViewNonNull.apply {
            setRendererPriorityPolicy(WebView.RENDERER_PRIORITY_BOUND, true)
            settings.apply {
                // Cached resources are used even when expired, and the network is used only when
                // nothing is cached.
                cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
                javaScriptEnabled = true
            }
            webViewClient = HtmlBannerWebViewClient(
                scope = viewLifecycleOwner.lifecycleScope,
                timeoutMillis = component.timeoutMillis,
                listener = this@HtmlBannerFragment.viewModel
            )
            // Page script calls onInjectData through the global name InjectDataInterface, on a
            // WebView background thread rather than the main thread.
            addJavascriptInterface(JavascriptBridge(onWebViewInjectData = InjectDataHandler(this@HtmlBannerFragment)), "InjectDataInterface")
        }

        // Both collectors are cancelled with the view and started again on the next onViewCreated.
        viewLifecycleOwner.lifecycleScope.launch { WebViewCommandsCollectJob(this@HtmlBannerFragment).collect() }
        viewLifecycleOwner.lifecycleScope.launch { BannerEventsCollectJob(this@HtmlBannerFragment).collect() }
        // Flushes the queued URL, which may be null, and then routes later loadBannerUrl calls
        // through the same handler.
        UrlLoadHandler(this).let {
            it.invoke(pendingData)
            pendingData = null
            urlLoader = it
        }
    }

    private val solleBexConfig by lazy {
        val solleBex = SolleBex.instance ?: throw Exception("SolleBex need to be initialized")
        solleBex.config
    }

    public companion object {

        const val UNUSED_DEFAULT = 0x0

        fun newInstance(event: String) = HtmlBannerFragment().apply {
            arguments = bundleOf("HtmlBannerEventNameKey" to event)
        }
    }

    public class JavascriptBridge(private val onWebViewInjectData: (String) -> Unit) {

        @JavascriptInterface
        public fun onInjectData(data: String) = onWebViewInjectData(data)
    }

    /**
     * Starts as a no-op, becomes a UrlLoadHandler in onViewCreated and returns to a no-op in
     * onDetach.
     */
    private var urlLoader: (String?) -> Unit = {}
}
