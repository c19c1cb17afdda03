/*
 * Builds the objects the banner core shares. One ImpressionRepository goes to both
 * MetaRuleProcessors and BannerConfig.
 */
package core.component

import android.content.Context
import app.config.repository.LocationRepository
import app.config2.LocationRepositoryImpl
import app.region.FirstStartHelper
import app.region.RegionHelper
import app.region.RegionHelperImpl
import app.releasenotes.BannerConfig
import logging.Logger
import pd.FilterRuleProcessors
import pd.MetaRuleProcessors
import qd.ImpressionRepository
import remoteconfig.TimeSource

/**
 * What the banner core is made of: its context, log, location and region lookups and impressions.
 */
class CoreComponent(val context: Context, val logger: Logger = Logger.Default) {
    /**
     * Exposed as the Lazy itself, so callers decide when it gets created.
     */
    val locationProvider: Lazy<LocationRepository> = lazy { LocationRepositoryImpl(logger) }
    /**
     * Created on first read, then reused by every buildConfig.
     */
    val regionHelper: RegionHelper by lazy { RegionHelperImpl(this, context, logger) }
    val impressionRepository = ImpressionRepository()

    fun logger() = logger

    /**
     * Each call makes new processors and a new FirstStartHelper but reuses impressionRepository
     * and regionHelper.
     */
    fun buildConfig(timeSources: List<TimeSource>) = BannerConfig(
        timeSources,
        FilterRuleProcessors(regionHelper, logger),
        MetaRuleProcessors(impressionRepository, FirstStartHelper(context)),
        impressionRepository,
    )
}
