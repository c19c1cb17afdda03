/*
 * Holds the app package name, version, build version and device manufacturer together.
 */
package app.sessions.data

data class AndroidApplicationInfo(
    val packageName: String,
    val versionName: String,
    val appBuildVersion: String,
    val deviceManufacturer: String
)
