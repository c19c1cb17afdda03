package banner.webview

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.banner.webview.HtmlBannerWebViewClient
import banner.component.HtmlBannerComponent
import banner.state.State
import core.MissingArgumentException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import sollebex.SolleBex

public class HtmlBannerFragment : Fragment() {

    private var webView: WebView? = null
    /**
     * Throws outside the view lifetime, that is, before onCreateView or after onDestroyView.
     */
    private val webViewNonNull get() = requireNotNull(webView)
    private lateinit var viewModel: HtmlBannerViewModel

    private var pendingData: String? = null

    private val bannerComponent: HtmlBannerComponent by lazy {
        val args = requireArguments()
        // The class-typed getParcelable overload exists only from API 33.
        val component = if (Build.VERSION.SDK_INT >= 33) {
            args.getParcelable("HtmlBannerComponentKey", HtmlBannerComponent::class.java)
        } else {
            @Suppress("DEPRECATION")
            args.getParcelable<HtmlBannerComponent>("HtmlBannerComponentKey")
        }
        component ?: throw MissingArgumentException("HtmlBannerComponentKey")
    }

    private val eventName: String by lazy {
        requireArguments().getString("HtmlBannerEventNameKey")
            ?: throw MissingArgumentException("HtmlBannerEventNameKey")
    }

    private val fragmentScope by lazy { lifecycleScope }

    private val channel = MutableSharedFlow<String>()

    private val stateFlow = MutableStateFlow<State>(State.EmptyState)

    private val commandFactory by lazy { bannerComponent.commandFactory }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View {
        webView = WebView(requireContext()).apply {
            setBackgroundColor(Color.TRANSPARENT)
        }

        return webViewNonNull
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Destroys the WebView and drops the reference, so no later access reaches a destroyed
        // view.
        webViewNonNull.destroy()
        webView = null
    }

    override fun onDetach() {
        // Detached fragments ignore further callback calls.
        detachCallback = {}
        super.onDetach()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        val component = bannerComponent

        val viewModelFactory = HtmlBannerViewModel.ViewModelFactory(
            component.commandFactory,
            component.logger,
            component.bannerCallback,
            component.jsonMapper
        )

        viewModel = ViewModelProvider(this, viewModelFactory).get(HtmlBannerViewModel::class.java)

        webViewNonNull.apply {
            // The renderer's bound priority is waived while the view is not visible.
            setRendererPriorityPolicy(WebView.RENDERER_PRIORITY_BOUND, true)
            settings.apply {
                // Cached content is used even when stale, and the network is used only on a cache
                // miss.
                cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
                javaScriptEnabled = true
            }
            webViewClient = HtmlBannerWebViewClient(
                lifecycleScope = viewLifecycleOwner.lifecycleScope,
                webViewTimeoutMillis = component.webViewTimeoutMillis,
                commandHandler = this@HtmlBannerFragment.viewModel
            )
            // Page scripts reach this bridge as InjectDataInterface. Only methods marked with
            // @JavascriptInterface are callable.
            addJavascriptInterface(JavascriptBridge(onWebViewInjectData = InjectDataHandler(this@HtmlBannerFragment)), "InjectDataInterface")
        }

        // These jobs are cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch { WebViewCommandsCollectJob(viewLifecycleOwner) }
        viewLifecycleOwner.lifecycleScope.launch { BannerEventsCollectJob(viewLifecycleOwner) }
        // Loads any pending data now and keeps the handler for later calls.
        UrlLoadHandler(this).let {
            it.invoke(pendingData)
            detachCallback = it
        }
    }

    private val solleBexConfig by lazy {
        val solleBex = SolleBex.instance ?: throw Exception("SolleBex need to be initialized")
        solleBex.config
    }

    public companion object {

        const val UNUSED_DEFAULT = 0x0
    }

    public class JavascriptBridge(private val onWebViewInjectData: (String) -> Unit) {

        @JavascriptInterface
        public fun onInjectData(data: String) = onWebViewInjectData(data)
    }

    private var detachCallback: (String?) -> Unit = {}
}
