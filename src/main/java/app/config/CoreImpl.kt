/*
 * Loads a banner config once on creation, serves banner requests against it and schedules
 * background precaching of banner URLs. Creation launches the load on the main dispatcher and
 * exposes that job as loaded, which prepare joins before it resolves an event to a URL and reports
 * the outcome through the handler's callbacks. schedulePrecache compares the time sources' URLs
 * with the precache store, marks new ones as not yet precached and enqueues a worker for them.
 */
package app.config

import app.releasenotes.BannerConfig
import banner.webview.HtmlBannerFragment
import banner.precache.PrecacheStores
import com.sollebex.lib.banner.worker.PrecacheBannerWebViewWorker
import androidx.work.Configuration
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import core.component.CoreComponent
import core.util.ResponseChecks
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import logging.Logger
import remoteconfig.TimeSource
import sollebex.BannerSettings
import sollebex.SolleBex

class CoreImpl(internal val coreComponent: CoreComponent) {

    private var job: Job? = null

    /**
     * Volatile so a config written by the loading coroutine is seen by readers on other threads.
     */
    @Volatile
    internal var config: BannerConfig? = null
    internal val configUrl = BannerSettings.configUrl

    /**
     * SupervisorJob keeps one failed launch, the config load or a prepare request, from cancelling
     * the others in this scope.
     */
    private val scope: CoroutineScope by lazy { CoroutineScope(SupervisorJob()) }
    private val mainDispatcher: CoroutineDispatcher by lazy { Dispatchers.Main }

    internal val logger: Logger by lazy { coreComponent.logger }

    /** Done once the config and the region are loaded (or failed to load). */
    val loaded: Job

    init {
        if (job?.isActive == true) {
            logger.debug("CoreImpl", "Load config Job still is active")
        } else {
            job = scope.launch(mainDispatcher) {
                loadConfig()
            }
        }
        // loaded is the load job itself, so joining it waits for the loadConfig call launched
        // above.
        loaded = job!!
    }

    internal suspend fun initialize() {
        coreComponent.regionHelper.preloadUserLocation()
    }

    internal fun schedulePrecache(timeSources: List<TimeSource>) {
        val store = PrecacheStores.of(coreComponent.context)

        val urlsForPrecache = mutableSetOf<String>()

        // Only entries whose state is true count as already precached, so URLs stored as false are
        // queued again.
        val precachedUrls = mutableMapOf<String, Boolean>()
        store.urlStates().entries.forEach { entry ->
            if (entry.value) {
                precachedUrls[entry.key] = entry.value
            }
        }
        logger.debug("CoreImpl", "precachedUrls: $precachedUrls")

        // With the store holding a=true and b=false and the sources listing a, b and c, the set
        // becomes {b, c}; a URL listed by several sources is kept once.
        timeSources.forEach { timeSource ->
            timeSource.urls.urls.forEach { urlCount ->
                val url = urlCount.url
                if (!precachedUrls.keys.contains(url)) {
                    urlsForPrecache.add(url)
                }
            }
        }

        // Each queued URL is recorded as false before the worker is enqueued.
        urlsForPrecache.forEach { url ->
            store.setPrecached(url, false)
        }
        logger.debug("CoreImpl", "urlsForPrecache: $urlsForPrecache")

        // No work is enqueued when there are no sources or every listed URL is already precached.
        if (urlsForPrecache.isNotEmpty()) {
            // Started here when no initializer has run (under Robolectric the manifest's
            // androidx.startup provider does not start it).
            val workManager = try {
                WorkManager.getInstance(coreComponent.context)
            } catch (e: IllegalStateException) {
                WorkManager.initialize(coreComponent.context, Configuration.Builder().build())
                WorkManager.getInstance(coreComponent.context)
            }
            val request = OneTimeWorkRequestBuilder<PrecacheBannerWebViewWorker>()
                .addTag("BannerPrecacheWorker")
                .build()
            workManager.enqueue(listOf(request))
        }
    }


    fun prepare(
        event: String,
        eventCallbacksHandler: SolleBex.EventCallbacksHandler,
        bannerFragment: HtmlBannerFragment,
        loadBannerUrlToWebView: (String) -> Unit
    ) {
        // On the main thread: the callbacks show the banner fragment.
        scope.launch(mainDispatcher) {
            // Waits for the config load started at creation. A missing config reports one failure
            // and ends the job with no other callback.
            loaded.join()
            if (config == null) {
                eventCallbacksHandler.onFailure(IllegalStateException("Config is null"))
            }
            val loader = config ?: return@launch
            try {
                val resolvedUrl = loader.resolveUrl(event)
                // A null URL ends the request with no callback.
                if (resolvedUrl != null) {
                    // Empty is checked before skipped, so a URL matching both gets onEmpty.
                    if (ResponseChecks.isEmpty(resolvedUrl)) {
                        eventCallbacksHandler.onEmpty()
                    } else if (ResponseChecks.isSkipped(resolvedUrl)) {
                        eventCallbacksHandler.onSkipped()
                    } else {
                        // The handler is told of success before the URL is handed to the web view.
                        eventCallbacksHandler.onSuccess(event, resolvedUrl, bannerFragment)
                        loadBannerUrlToWebView.invoke(resolvedUrl)
                    }
                }
            } catch (e: Exception) {
                eventCallbacksHandler.onFailure(e)
                logger.error("CoreImpl", e.message, e)
            }
        }
    }
}
