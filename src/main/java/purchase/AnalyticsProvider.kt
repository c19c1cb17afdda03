/*
 * Names the three analytics services that events can be sent to.
 */
package purchase

enum class AnalyticsProvider { AMPLITUDE, APPSFLYER, FIREBASE }
