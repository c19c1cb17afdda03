package app.config

import app.releasenotes.ConfigLoader
import banner.webview.BannerUrlHandler
import banner.webview.HtmlBannerFragment
import banner.precache.PrecacheStores
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.subscription.sn.SnDynamicSubscriptionFragment
import com.sollebex.lib.banner.worker.PrecacheBannerWebViewWorker
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import config.model.TimeSource
import core.component.CoreComponent
import core.error.ConfigError
import core.util.Logger
import core.util.ResponseChecks
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class CoreImpl(private val coreComponent: CoreComponent) : ClearChatHistoryContinuationFactory {

    private var job: Job? = null

    private var config: ConfigLoader? = null
    private val configUrl =
        "https://configs.example/projects/chatgen_android/conf/release/1.7/sn.json"

    private val scope: CoroutineScope by lazy(initializer = scopeFactory)
    private val ioDispatcher: CoroutineDispatcher by lazy(initializer = ioDispatcherFactory)
    private val mainDispatcher: CoroutineDispatcher by lazy(initializer = mainDispatcherFactory)

    private val logger: Logger by lazy(loggerFactory)

    init {
        if (job?.isActive == true) {
            logger.debug("CoreImpl", "Load config Job still is active")
        } else {
            // Config loading runs on the main dispatcher.
            job = scope.launch(mainDispatcher) {
                loadConfig()
            }
        }
    }

    private suspend fun loadConfig() {
        coreComponent.regionHelper.run {
            initialize(logger, coreComponent.context)
            persist()
        }
    }

    /**
     * Only URLs whose stored state is true count as precached. For example, store {a:true,
     * b:false} with sources listing a, b and c queues {b, c}.
     */
    private fun schedulePrecache(timeSources: ArrayList<TimeSource>) {
        val store = PrecacheStores.of(coreComponent.context)

        // A set, so a URL listed by several time sources is queued once.
        val urlsForPrecache = mutableSetOf<String>()

        val precachedUrls = mutableMapOf<String, Boolean>()
        store.urlStates().entries.forEach { entry ->
            if (entry.value) {
                precachedUrls[entry.key] = entry.value
            }
        }
        logger.debug("CoreImpl", "precachedUrls: $precachedUrls")

        timeSources.forEach { timeSource ->
            timeSource.data.urls.forEach { urlCount ->
                val url = urlCount.url
                if (!precachedUrls.keys.contains(url)) {
                    urlsForPrecache.add(url)
                }
            }
        }

        // Every queued URL is recorded as not precached, including ones that had no stored state.
        urlsForPrecache.forEach { url ->
            store.setPrecached(url, false)
        }
        logger.debug("CoreImpl", "urlsForPrecache: $urlsForPrecache")

        // Nothing is enqueued when every URL is already precached. One request covers all URLs and
        // carries no input data.
        if (urlsForPrecache.isNotEmpty()) {
            val workManager = WorkManager.getInstance(coreComponent.context)
            val request = OneTimeWorkRequestBuilder<PrecacheBannerWebViewWorker>()
                .addTag("BannerPrecacheWorker")
                .build()
            workManager.enqueue(listOf(request))
        }
    }


    override fun prepare(
        event: String,
        eventCallbacksHandler: SnDynamicSubscriptionFragment.EventCallbacksHandler,
        bannerFragment: HtmlBannerFragment,
        loadBannerUrlToWebView: BannerUrlHandler
    ) {
        scope.launch(ioDispatcher) {
            // A missing config reports one failure and ends the job with no other callback.
            if (config == null) {
                eventCallbacksHandler.onFailure(ConfigError.NullConfig("Config is null"))
            }
            val loader = config ?: return@launch
            try {
                val resolvedUrl = loader.resolveUrl(event)
                // A null resolved URL produces no callback at all.
                if (resolvedUrl != null) {
                    // Empty is checked before skipped, so a URL matching both reports onEmpty.
                    if (ResponseChecks.isEmpty(resolvedUrl)) {
                        eventCallbacksHandler.onEmpty()
                    } else if (ResponseChecks.isSkipped(resolvedUrl)) {
                        eventCallbacksHandler.onSkipped()
                    } else {
                        // The handler is told of success before the URL is handed to the web view.
                        // Both run on the IO dispatcher.
                        eventCallbacksHandler.onSuccess(event, resolvedUrl, bannerFragment)
                        loadBannerUrlToWebView.invoke(resolvedUrl)
                    }
                }
            } catch (e: ConfigError.Request) {
                eventCallbacksHandler.onFailure(e)
                logger.error("CoreImpl", e)
            } catch (e: ConfigError.Response) {
                eventCallbacksHandler.onFailure(e)
                logger.error("CoreImpl", e)
            } catch (e: ConfigError.Parsing) {
                eventCallbacksHandler.onFailure(e)
                logger.error("CoreImpl", e)
            } catch (e: Exception) {
                eventCallbacksHandler.onFailure(e)
                logger.error("CoreImpl", e.message, e)
            }
        }
    }
}
