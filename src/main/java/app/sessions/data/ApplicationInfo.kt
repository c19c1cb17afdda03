package app.sessions.data

data class ApplicationInfo @JvmOverloads constructor(
    val appId: String,
    val deviceModel: String,
    val sessionSdkVersion: String = "1.0.2",
    val osVersion: String,
    val logEnvironment: LogEnvironment = LogEnvironment.LOG_ENVIRONMENT_PROD,
    val androidAppInfo: AndroidApplicationInfo
)
