package sollebex

/**
 * Where the banner config (`sn.json`) and the IP-location answers come from: one setting, the
 * system property `chatapp.banner.url` (a base URL), which the start and the tests point at the
 * local stand-in (stubs/bannerserver). The code names no host of its own, so an unset value fails
 * when it is first read.
 */
object BannerSettings {
    const val URL_PROPERTY = "chatapp.banner.url"

    val baseUrl: String
        get() = checkNotNull(System.getProperty(URL_PROPERTY)) {
            "Banner setting -D$URL_PROPERTY is not set"
        }.trimEnd('/')

    val configUrl: String get() = "$baseUrl/sn.json"
    val ipWhoUrl: String get() = "$baseUrl/location/ipwho"
    val iosAppUrl: String get() = "$baseUrl/location/iosapp"
    val ipInfoUrl: String get() = "$baseUrl/location/ipinfo"
}
