package sollebex

import android.net.Uri
import android.os.Looper
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import banner.event.BannerEvent
import banner.model.BannerEventWrapper
import banner.model.BannerState
import banner.webview.HtmlBannerFragment
import bannerserver.BannerServer
import callbacks.BannerFragmentHandler
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.AfterClass
import org.junit.BeforeClass
import org.koin.core.context.stopKoin
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowWebView
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import uc.ScriptCommand

/** Robolectric's WebView loads nothing: this one reports each web page as loaded, as a browser would. */
@Implements(WebView::class)
class PageLoadingWebView : ShadowWebView() {
    @Implementation
    public override fun loadUrl(url: String) {
        if (url.startsWith("http")) performSuccessfulPageLoadClientCallbacks() else performNoPageLoadClientCallbacks()
        super.loadUrl(url)
    }
}

/**
 * The HTML banner for an event from the app's own start (ChatApp creates SolleBex with its
 * SubscriptionPriceProvider): its URL loaded into the WebView, prices injected, callbacks read,
 * its page pre-cached by the worker.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PageLoadingWebView::class])
class HtmlBannerTest {
    @After
    fun tearDown() {
        SolleBex.instance = null
        stopKoin()
        // WorkManager keeps its instance in statics; the next test's ChatApp starts its own
        listOf("sDelegatedInstance", "sDefaultInstance").forEach {
            androidx.work.impl.WorkManagerImpl::class.java.getDeclaredField(it).run { isAccessible = true; set(null, null) }
        }
    }

    companion object {
        private val server = BannerServer()

        @JvmStatic
        @BeforeClass
        fun startServer() {
            server.start()
            System.setProperty(BannerSettings.URL_PROPERTY, server.baseUrl)
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            server.stop()
            System.clearProperty(BannerSettings.URL_PROPERTY)
        }
    }

    private fun idleUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test
    fun bannerLoadsTheChosenUrlAndInjectsPrices() {
        val solleBex = SolleBex.instance!!
        idleUntil { solleBex.core.loaded.isCompleted }
        // The config's banner pages are queued for pre-caching
        val precache = banner.precache.PrecacheStores.of(RuntimeEnvironment.getApplication()).urlStates()
        assertEquals(false, precache["${server.baseUrl}/banners/pro_dach.html"])
        val queued = androidx.work.WorkManager.getInstance(RuntimeEnvironment.getApplication())
            .getWorkInfosByTag("BannerPrecacheWorker").get()
        assertTrue(queued.isNotEmpty())

        var shown: Pair<String, HtmlBannerFragment>? = null
        val errors = mutableListOf<Exception>()
        val handler = object : BannerFragmentHandler {
            override fun onError(e: Exception) { errors += e }
            override fun onShowNativeReviewDialog() = Unit
            override fun onShowBannerFragment(event: String, bannerUrl: String, bannerFragment: HtmlBannerFragment) {
                shown = bannerUrl to bannerFragment
            }
            override fun onShowGooglePlayReviewPage() = Unit
        }
        // An event the config does not list falls back (onError)
        solleBex.newHtmlBanner("no_such_banner", handler)
        idleUntil { errors.isNotEmpty() }

        solleBex.newHtmlBanner("onboarding_banner", handler)
        idleUntil { shown != null }
        val (url, fragment) = shown!!
        assertEquals("${server.baseUrl}/banners/pro_dach.html", url)

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val webView = fragment.requireWebView()
        idleUntil { shadowOf(webView).lastLoadedUrl == url }

        // The page finished: the app asks for the page's inject data ...
        idleUntil { shadowOf(webView).lastLoadedUrl?.contains("InjectDataInterface.onInjectData") == true }
        // ... the page hands it over and gets it back with the prices, then is told to start
        val bridge = shadowOf(webView).getJavascriptInterface("InjectDataInterface") as HtmlBannerFragment.JavascriptBridge
        bridge.onInjectData("""{"products":[{"productId":"chatgen.android.sub.1y_40","injectedElementId":"price_year"},""" +
            """{"productId":"chatgen.android.sub.1w3trial_7","injectedElementId":"price_week","promoDaysAmount":0}]}""")
        idleUntil { shadowOf(webView).lastLoadedUrl == "javascript:startPlayback(false);" }
        val injected = fragment.viewModel.commandsFlow.replayCache.map { it.command }
            .filterIsInstance<ScriptCommand>().single().script
        assertTrue(injected, injected.startsWith("javascript:injectdata = "))
        // the yearly price also as its rated weekly amount, the weekly one with its trial days
        assertTrue(injected, injected.contains("\"productPrice\":\"\$39.99\",\"formattedProductPrice\":\"\$0.77\""))
        assertTrue(injected, injected.contains("\"productPrice\":\"\$6.99\",\"promoDaysAmount\":3"))

        // The page's callbacks reach the banner's channel
        val events = mutableListOf<BannerEventWrapper>()
        fragment.lifecycleScope.launch { fragment.channel.collect { events += it } }
        shadowOf(Looper.getMainLooper()).idle()
        val client = shadowOf(webView).webViewClient
        assertTrue(client.shouldOverrideUrlLoading(webView, request("sollebex://subscribe?product_id=week")))
        assertTrue(client.shouldOverrideUrlLoading(webView, request("sollebex://close")))
        idleUntil { events.size == 2 }
        assertEquals(listOf(BannerEvent.Subscribe("week"), BannerEvent.Close), events.map { it.event })

        // A load error puts the banner in its error state
        client.onReceivedHttpError(webView, request(url), android.webkit.WebResourceResponse("text/html", "utf-8", 500, "Error", null, null))
        idleUntil { fragment.stateFlow.value is BannerState.Error }

        // The queued worker loads each page in a hidden WebView and marks it precached
        idleUntil {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            banner.precache.PrecacheStores.of(RuntimeEnvironment.getApplication()).urlStates()[url] == true
        }
    }

    @Test
    fun cancelledPrecacheWorkerStopsLoading() {
        val app = RuntimeEnvironment.getApplication()
        idleUntil { SolleBex.instance!!.core.loaded.isCompleted }
        val workManager = androidx.work.WorkManager.getInstance(app)
        idleUntil { workManager.getWorkInfosByTag("BannerPrecacheWorker").get().any { it.state == androidx.work.WorkInfo.State.RUNNING } }
        // The worker waits on the main thread before its first load; it is cancelled there
        repeat(25) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(40) }
        workManager.cancelAllWorkByTag("BannerPrecacheWorker").result.get()
        // The worker's job is cancelled on WorkManager's own thread, after the cancel is recorded
        repeat(25) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(40) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(false, banner.precache.PrecacheStores.of(app).urlStates()["${server.baseUrl}/banners/pro_dach.html"])
    }
}
