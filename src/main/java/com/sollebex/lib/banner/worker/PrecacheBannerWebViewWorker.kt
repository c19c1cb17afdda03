/*
 * Precaches banner pages as a WorkManager job by loading each URL not yet marked precached in one
 * WebView on the main thread. loadAllUrls suspends doWork while loadNextOrResume walks a shared
 * iterator, starting the next load only from onPageFinished, so loads never overlap. Each finished
 * page is marked precached through the callback. A load error resumes the suspension with
 * LoadFailure, which doWork turns into Result.failure(). The WebView is destroyed in every
 * outcome.
 */
package com.sollebex.lib.banner.worker

import android.content.Context
import android.webkit.WebSettings
import android.webkit.WebView

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.properties.Delegates

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

import sollebex.SolleBex

import banner.precache.PrecacheStore
import banner.precache.PrecacheStores

import banner.component.HtmlBannerComponent

import app.banner.webview.BannerWebViewListener
import app.banner.webview.HtmlBannerWebViewClient

import logging.Logger
import yc.isExcludedUrl
import yc.isWebUrl

class PrecacheBannerWebViewWorker(appContext: Context, params: WorkerParameters) :
    CoroutineWorker(appContext, params) {

    /**
     * Resolved when the worker is constructed, so a null SolleBex.instance makes construction
     * throw; the SDK's config is logged and then used as the component.
     */
    private val component: HtmlBannerComponent = run {
        val sdk = SolleBex.instance ?: throw Exception("SolleBex need to be initialized")
        sdk.config.also {
            it.logger.write("HtmlBannerComponent", "HtmlBannerComponent.build()")
        }
    }

    /**
     * Lazy, so the logger is read from the component only on first use.
     */
    val logger: Logger by lazy { component.logger }

    /**
     * Raised only from onLoadError; doWork catches just this type, so any other exception
     * propagates out of the worker.
     */
    class LoadFailure(message: String): Throwable(message)

    override suspend fun doWork(): Result {
        val tag = "BannerPrecacheWorker"
        // Urls that are not precached yet
        val context = applicationContext
        val precacheStore: PrecacheStore = PrecacheStores.of(context)
        /**
         * urlStates maps a URL to its precached flag, so {a=true, b=false} yields {b}; an empty
         * set makes loadAllUrls resume at once and the worker succeed.
         */
        val urls = precacheStore
            .urlStates()
            .filterValues { !it } // not precached
            .keys
        logger.write(tag,"doWork: urls=$urls")
        /**
         * Main dispatcher because a WebView must be created and driven on the main thread; the
         * worker's own job, so stopping or cancelling the worker cancels the loading.
         */
        val scope = CoroutineScope(currentCoroutineContext() + Dispatchers.Main)
        // Runs on Dispatchers.Main
        return withContext(scope.coroutineContext) {

            val webView: WebView = WebView(applicationContext)

            logger.write(tag,"setupWebView")

            with(webView) {
                setRendererPriorityPolicy(WebView.RENDERER_PRIORITY_BOUND, true)

                // Make sure cache is used even if data in cache is stale
                settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
                settings.javaScriptEnabled = true
            }

            try {
                // Waits 700 ms before the first load; cancellation during this wait still reaches
                // the finally block.
                delay(700)

                // If any load fails, abort everything
                loadAllUrls(this@PrecacheBannerWebViewWorker, webView, urls, scope,
                    PrecacheUrlCallback(this@PrecacheBannerWebViewWorker, precacheStore)
                )

                logger.write(tag,"return Result.success()")
                Result.success()
            } catch (e: LoadFailure) {
                logger.write(tag, "return Result.failure(), $e")
                Result.failure()
            } finally {
                // In finally, so the WebView is released on success, on LoadFailure and on
                // cancellation alike.
                webView.destroy()
            }


        }
    }


    companion object {

        /**
         * Returns once the iterator is exhausted; every resume is guarded by isActive, so the
         * continuation is resumed at most once.
         */
        private suspend fun loadAllUrls(
            worker: PrecacheBannerWebViewWorker,
            view: WebView,
            urls: Set<String>,
            scope: CoroutineScope,
            callback: PrecacheUrlCallback
        ) = suspendCancellableCoroutine<Unit> { continuation ->
            val iterator = urls.iterator()

            // The page callback needs the client, which only exists after construction
            var client: HtmlBannerWebViewClient by Delegates.notNull()
            // The component's timeoutMillis and the worker's scope are handed to the client.
            client = HtmlBannerWebViewClient(scope, worker.component.timeoutMillis, object : BannerWebViewListener {
                override fun onPageFinished(url: String) {
                    callback(url)
                    // The next URL is taken only after the current page finishes, which keeps one
                    // load in flight at a time.
                    loadNextOrResume(continuation, iterator, worker, view, client)
                }

                // A failed or timed-out load aborts the run.
                override fun onLoadError(message: String) {
                    if (continuation.isActive) continuation.resumeWithException(LoadFailure(message))
                }
            })

            view.webViewClient = client
            loadNextOrResume(continuation, iterator, worker, view, client)
        }

        /**
         * URLs that fail isWebUrl or match isExcludedUrl are skipped recursively without being
         * marked precached. For [bad, good], bad is skipped, good is loaded, and its
         * onPageFinished finds the iterator empty and resumes.
         */
        private fun loadNextOrResume(
            continuation: CancellableContinuation<Unit>,
            iterator: Iterator<String>,
            worker: PrecacheBannerWebViewWorker,
            view: WebView,
            client: HtmlBannerWebViewClient
        ) {
            if (continuation.isActive) {
                if (iterator.hasNext()) {
                    worker.logger.write("BannerPrecacheWorker", "loadNextOrResume(): next")
                    iterator.next()
                        .takeIf { url -> url.isWebUrl() && !url.isExcludedUrl() }
                        ?.let {
                            view.loadUrl(it)
                            worker.logger.write("BannerPrecacheWorker", "loadUrl")
                            client.waitErrorTimeout(true)
                        }
                        // A URL that is not loaded moves on to the next one.
                        ?: loadNextOrResume(continuation, iterator, worker, view, client)
                } else {
                    worker.logger.write("BannerPrecacheWorker", "loadNextOrResume(): resume")
                    continuation.resume(Unit)
                }
            } else {
                // After cancellation, nothing more is loaded and the continuation is left
                // untouched.
                worker.logger.write("BannerPrecacheWorker", "loadNextOrResume(): canceled")
            }
        }
    }
}
