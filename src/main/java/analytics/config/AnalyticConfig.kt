package analytics.config

/**
 * Configuration holder for analytic service keys.
 */
data class AnalyticConfig(
    val amplitudeKey: String = "YOUR_AMPLITUDE_KEY",
    val appsflyerKey: String = "YOUR_APPSFLYER_KEY",
    val qonversionProjectKey: String = "YOUR_QONVERSION_PROJECT_KEY"
)
