/*
 * Builds the callback the precache worker runs for each finished page, logging the URL and marking
 * it precached in the store.
 */
package com.sollebex.lib.banner.worker

import banner.precache.PrecacheStore

typealias PrecacheUrlCallback = (url: String) -> Unit

fun PrecacheUrlCallback(
    worker: PrecacheBannerWebViewWorker,
    precacheStore: PrecacheStore
): (url: String) -> Unit {
    return { url ->
        val tag = "BannerPrecacheWorker"
        worker.logger.write(tag, "set precached url=$url")
        precacheStore.setPrecached(url, true)
    }
}
