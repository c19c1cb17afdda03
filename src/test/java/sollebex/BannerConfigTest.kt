package sollebex

import android.content.Context
import org.robolectric.RuntimeEnvironment
import app.config2.ConfigRepositoryImpl
import app.config2.ConfigFetcher
import app.releasenotes.BannerConfig
import bannerserver.BannerServer
import core.component.CoreComponent
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import logging.Logger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import remoteconfig.CountryRule
import remoteconfig.mapConfig
import url.entities.UrlsRotation

/** Config and region from the stand-in server, leading to the banner URL chosen for an event. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BannerConfigTest {
    private lateinit var server: BannerServer

    @Before
    fun setUp() {
        server = BannerServer().start()
        System.setProperty(BannerSettings.URL_PROPERTY, server.baseUrl)
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(BannerSettings.URL_PROPERTY)
    }

    @Test
    fun configAndRegionFromStandInChooseTheBannerUrl() = runBlocking {
        val config = ConfigFetcher(BannerSettings.configUrl, ConfigRepositoryImpl(Logger.Default))()!!
        assertEquals(2, config.size)
        val timeSources = mapConfig(config, Logger.Default)
        // 4 events x (1 filter + default) + 1 event without filters
        assertEquals(9, timeSources.size)
        val onboarding = timeSources.filter { it.event == "onboarding_banner" }
        assertTrue(onboarding[0].countryRules.single() is CountryRule.RegionFilter)
        assertEquals(CountryRule.Default, onboarding[1].countryRules.single())
        // a rotation encoded and decoded again keeps its circles once
        val rotation = timeSources.last { it.event == "pro_plate_banner" }.urls
        assertEquals(rotation, Json.decodeFromString<UrlsRotation>(Json.encodeToString(rotation)))

        val component = CoreComponent(RuntimeEnvironment.getApplication())
        component.regionHelper.preloadUserLocation()
        assertEquals("DE", component.regionHelper.getCountryCode())
        assertEquals("Bavaria", component.regionHelper.getRegion())

        val loader = component.buildConfig(timeSources)
        val base = server.baseUrl
        assertEquals("$base/banners/pro_dach.html", loader.resolveUrl("onboarding_banner"))
        // OFF=1|ON=1: the first occurrence is skipped, the second shown
        assertEquals(BannerConfig.SKIPPED, loader.resolveUrl("settings_banner"))
        assertEquals("$base/banners/pro_dach.html", loader.resolveUrl("settings_banner"))
        // "ignore" mask and an ignored entry never show; an unknown event has no banner
        assertEquals(BannerConfig.SKIPPED, loader.resolveUrl("question_limits_banner"))
        assertEquals(BannerConfig.SKIPPED, loader.resolveUrl("ignored_banner"))
        assertEquals("", loader.resolveUrl("no_such_banner"))

        // Outside the filter's countries the default entry rotates through "2|a" and "b"
        server.countryCode = "FR"
        component.regionHelper.preloadUserLocation()
        assertEquals("FR", component.regionHelper.getCountryCode())
        val fr = component.buildConfig(timeSources)
        assertEquals(
            listOf("pro_a", "pro_b", "pro_a", "pro_a").map { "$base/banners/$it.html" },
            List(4) { fr.resolveUrl("pro_plate_banner") }
        )
        assertTrue(server.requests.containsAll(listOf("/sn.json", "/location/ipwho")))
    }
}
