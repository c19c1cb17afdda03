package app.banner.webview

import android.net.Uri

/**
 * What HtmlBannerWebViewClient reports of a banner page; only a finished page must be handled.
 */
fun interface BannerWebViewListener {
    fun onPageFinished(url: String)
    fun onPageStarted(url: String) {}
    fun onLoadError(message: String) {}
    fun onLoadTimeout(message: String) = onLoadError(message)
    fun onHttpAuthRequest(message: String) {}
    /** True when the URL is the page's callback and was handled. */
    fun shouldOverrideUrlLoading(uri: Uri): Boolean = false
}
