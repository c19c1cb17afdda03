/*
 * Base analytics event holding a name, a mutable parameter map and target providers.
 */
package purchase

abstract class AnalyticsEvent(val name: String, vararg params: Pair<String, Any?>) {
    open val analyticsProviders = setOf(AnalyticsProvider.AMPLITUDE)

    val paramMap = mapOf(*params).toMutableMap()
}
