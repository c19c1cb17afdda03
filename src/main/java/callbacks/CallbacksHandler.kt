package callbacks

import android.net.Uri
import banner.event.BannerEvent
import banner.webview.HtmlBannerFragment

/**
 * Reads the banner page's callback URLs: `sollebex://<action>?<parameters>`, the actions
 * subscribe (product_id), close, open_url (url), show_link (url), click (banner_id, event),
 * refresh and retry.
 */
open class CallbacksHandler {
    open fun isCallbackUri(uri: Uri): Boolean = uri.scheme == SCHEME && parseAction(uri) != null

    open fun parseAction(uri: Uri): BannerEvent? = when (uri.host) {
        "subscribe" -> uri.getQueryParameter("product_id")?.let { BannerEvent.Subscribe(it) }
        "close" -> BannerEvent.Close
        "open_url" -> uri.getQueryParameter("url")?.let { BannerEvent.OpenUrl(it) }
        "show_link" -> uri.getQueryParameter("url")?.let { BannerEvent.ShowLink(it) }
        "click" -> BannerEvent.Click(uri.getQueryParameter("banner_id").orEmpty(), uri.getQueryParameter("event").orEmpty())
        "refresh" -> BannerEvent.Refresh
        "retry" -> BannerEvent.Retry
        else -> null
    }

    companion object {
        const val SCHEME = "sollebex"
    }
}

/** What the screen showing an HTML banner is told. */
interface BannerFragmentHandler {
    fun onError(e: Exception)
    fun onShowNativeReviewDialog()
    fun onShowBannerFragment(event: String, bannerUrl: String, bannerFragment: HtmlBannerFragment)
    fun onShowGooglePlayReviewPage()
}
