package app.lifecycle

/**
 * Keeps the installed app version and the one before it.
 */
interface AppUpdateManager {
    suspend fun checkAppVersionUpdated()
}
