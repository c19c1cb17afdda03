package sollebex

import android.content.Context
import app.config.CoreImpl
import banner.component.HtmlBannerComponent
import banner.webview.BannerUrlHandler
import banner.webview.HtmlBannerFragment
import callbacks.BannerFragmentHandler
import callbacks.CallbacksHandler
import core.component.CoreComponent
import inject.JsInjectData
import logging.Logger
import subscription.SubscriptionPriceListener

/**
 * The banner SDK: loads the banner config and the user's region when created (ChatApp, after
 * Koin), then makes the HTML banner chosen for an event. Prices injected into banner pages come
 * from [priceListener].
 */
class SolleBex(val priceListener: SubscriptionPriceListener, context: Context) {

    val coreComponent = CoreComponent(context.applicationContext)

    /** What every HTML banner is made of. */
    val config = HtmlBannerComponent(
        Logger.Default,
        CallbacksHandler(),
        JsInjectData("injectdata"),
        6000L,
    )

    val core = CoreImpl(coreComponent)

    /**
     * Resolves the banner URL for [event]; when there is one the handler gets the banner fragment
     * to show (which then loads the URL), otherwise its onError.
     */
    fun newHtmlBanner(event: String, handler: BannerFragmentHandler) {
        val fragment = HtmlBannerFragment.newInstance(event)
        core.prepare(event, EventCallbacksHandler(handler), fragment, BannerUrlHandler(fragment))
    }

    /** The outcomes of resolving a banner, handed on to the screen. */
    class EventCallbacksHandler(private val handler: BannerFragmentHandler) {
        fun onFailure(e: Exception) = handler.onError(e)
        fun onEmpty() = handler.onError(Exception("No banner for the event"))
        fun onSkipped() = handler.onError(Exception("Banner skipped for the event"))
        fun onSuccess(event: String, url: String, fragment: HtmlBannerFragment) =
            handler.onShowBannerFragment(event, url, fragment)
    }

    companion object {
        @Volatile
        @JvmStatic
        var instance: SolleBex? = null
    }
}
