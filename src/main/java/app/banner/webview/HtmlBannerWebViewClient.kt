/*
 * Watches a banner page's WebView load and reports start, finish, errors, auth requests and
 * timeouts to a BannerWebViewListener. The first resource load starts a coroutine timer; if it
 * expires before being cancelled, it marks the load failed and reports a timeout. Errors, HTTP
 * errors and auth requests cancel the timer, and onPageFinished reports success only when no
 * failure flag is set.
 */
package app.banner.webview

import android.graphics.Bitmap
import android.webkit.HttpAuthHandler
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.webkit.WebResourceErrorCompat
import androidx.webkit.WebViewClientCompat
import androidx.webkit.WebViewFeature
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class HtmlBannerWebViewClient(
    private val scope: CoroutineScope,
    private val timeoutMillis: Long,
    private val listener: BannerWebViewListener
) : WebViewClientCompat() {

    /**
     * Pending timeout coroutine; null after a cancel or before any start.
     */
    private var timeoutJob: Job? = null
    /**
     * Set by errors or an expired timer; it suppresses the listener's finish callback.
     */
    private var loadFailed: Boolean = false
    /**
     * Never reset, so only the first onLoadResource in this client's life starts a timer.
     */
    private var timeoutScheduled: Boolean = false

    override fun onReceivedError(
        view: WebView,
        request: WebResourceRequest,
        error: WebResourceErrorCompat
    ) {
        // The legacy callback gets only main-frame errors whose compat fields are readable; the
        // failure below is recorded for every error, subresources included.
        if (WebViewFeature.isFeatureSupported(WebViewFeature.WEB_RESOURCE_ERROR_GET_CODE) &&
            WebViewFeature.isFeatureSupported(WebViewFeature.WEB_RESOURCE_ERROR_GET_DESCRIPTION) &&
            request.isForMainFrame
        ) {
            onReceivedError(
                view,
                error.errorCode,
                error.description.toString(),
                request.url.toString()
            )
        }
        loadFailed = true
        timeoutJob?.cancel()
        timeoutJob = null
        val message = "errorCode=${error.errorCode} message=${error.description}"
        listener.onLoadError(message)
    }

    // Marks the load as failed if the page has not finished before the timeout elapses.
    fun waitErrorTimeout(reportTimeout: Boolean) {
        // A running timer is kept rather than restarted, so repeated calls don't push the deadline
        // back.
        if (timeoutJob?.isActive == true) {
            return
        }
        loadFailed = false
        timeoutJob = scope.launch {
            delay(timeoutMillis)
            if (coroutineContext[Job]?.isActive ?: true) {
                loadFailed = true
                if (reportTimeout) {
                    listener.onLoadTimeout("Load timeout")
                }
            }
        }
    }

    override fun onLoadResource(view: WebView?, url: String?) {
        super.onLoadResource(view, url)
        if (!timeoutScheduled) {
            timeoutScheduled = true
            waitErrorTimeout(reportTimeout = true)
        }
    }

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        // Cancelling here stops a timeout that would otherwise fire after the page finished.
        timeoutJob?.cancel()
        timeoutJob = null
        if (!loadFailed) {
            listener.onPageFinished(url.orEmpty())
        }
    }

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        listener.onPageStarted(url.orEmpty())
    }

    override fun onReceivedHttpAuthRequest(
        view: WebView?,
        handler: HttpAuthHandler?,
        host: String?,
        realm: String?
    ) {
        super.onReceivedHttpAuthRequest(view, handler, host, realm)
        timeoutJob?.cancel()
        timeoutJob = null
        // Auth requests clear the failure flag, so a later finish can still be reported.
        loadFailed = false
        val message = "HttpAuthRequest: host=$host realm: $realm"
        listener.onHttpAuthRequest(message)
    }

    override fun onReceivedHttpError(
        view: WebView,
        request: WebResourceRequest,
        errorResponse: WebResourceResponse
    ) {
        timeoutJob?.cancel()
        timeoutJob = null
        loadFailed = true
        val message = "errorResponse=$errorResponse"
        listener.onLoadError(message)
    }

    override fun shouldOverrideUrlLoading(
        view: WebView,
        request: WebResourceRequest
    ): Boolean {
        val url = request.url
        // The listener decides first; the superclass is asked only when the listener returns
        // false.
        return listener.shouldOverrideUrlLoading(url) || super.shouldOverrideUrlLoading(view, request)
    }
}
