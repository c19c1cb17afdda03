/*
 * Stand-in for the banner-config server, the banner pages and the IP-location services
 * (ipwho / iOS-app geo lookup / ipinfo): one local HTTP server on 127.0.0.1.
 *   GET /sn.json             the banner config, from stubs/bannerserver/sn.json
 *   GET /banners/<name>.html a banner page, from stubs/bannerserver/banner.html
 *   GET /location/ipwho | /location/iosapp | /location/ipinfo  the location answer
 * "{base}" in the served files is replaced by this server's base URL, so the config's banner URLs
 * point back here. The app reaches it through the setting -Dchatapp.banner.url=<baseUrl>.
 */
package bannerserver

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress

class BannerServer(
    port: Int = 0,
    @Volatile var countryCode: String = "DE",
    @Volatile var region: String = "Bavaria",
) {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}"

    /** Paths asked for, in order. */
    val requests: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

    init {
        server.createContext("/") { exchange ->
            val path = exchange.requestURI.path
            requests += path
            val (type, body) = when {
                path == "/sn.json" -> "application/json" to file("sn.json")
                path.startsWith("/banners/") && path.endsWith(".html") -> "text/html" to file("banner.html")
                path == "/location/ipwho" ->
                    "application/json" to """{"ip":"127.0.0.1","success":true,"country_code":"$countryCode","region":"$region"}"""
                path == "/location/iosapp" ->
                    "application/json" to """{"status":"success","country":"$countryCode","countryCode":"$countryCode","regionName":"$region","city":"","latitude":"0","longitude":"0","query":"127.0.0.1"}"""
                path == "/location/ipinfo" ->
                    "application/json" to """{"ip":"127.0.0.1","city":"","region":"$region","country":"$countryCode"}"""
                else -> null to null
            }
            val bytes = body?.replace("{base}", baseUrl)?.toByteArray()
            if (bytes == null) {
                exchange.sendResponseHeaders(404, -1)
            } else {
                exchange.responseHeaders.add("Content-Type", "$type; charset=utf-8")
                exchange.sendResponseHeaders(200, bytes.size.toLong())
                exchange.responseBody.use { it.write(bytes) }
            }
            exchange.close()
        }
    }

    fun start(): BannerServer = apply { server.start() }

    fun stop() = server.stop(0)

    private fun file(name: String): String = File(dir(), name).readText()

    companion object {
        /** stubs/bannerserver, found from the working directory upwards. */
        fun dir(): File {
            var d: File? = File(System.getProperty("user.dir")).absoluteFile
            while (d != null) {
                val candidate = File(d, "stubs/bannerserver")
                if (candidate.isDirectory) return candidate
                d = d.parentFile
            }
            error("stubs/bannerserver not found above ${System.getProperty("user.dir")}")
        }
    }
}

/** By hand: prints the base URL and serves until stopped. Args: [port] [countryCode] [region]. */
fun main(args: Array<String>) {
    val server = BannerServer(
        args.getOrNull(0)?.toInt() ?: 0,
        args.getOrNull(1) ?: "DE",
        args.getOrNull(2) ?: "Bavaria",
    ).start()
    println(server.baseUrl)
}
