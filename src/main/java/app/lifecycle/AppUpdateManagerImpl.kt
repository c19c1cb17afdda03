/*
 * Stores the running app version in preferences, and when it differs from the version stored on an
 * earlier run, saves that older one as the previous version. Each call of checkAppVersionUpdated
 * reads the stored current version, moves it to the previous key only if it changed, then
 * overwrites the current key.
 */
package app.lifecycle

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import app.model.AppVersion
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.BuildConfig
import kotlinx.coroutines.flow.first
import timber.log.Timber
import datastore2.DataStoreOrNullFlow
import datastore2.set

internal class AppUpdateManagerImpl(
    private val dataStore: DataStore<Preferences>,
) : AppUpdateManager {

    // Version name without a trailing "d", split into numbers, followed by the version code
    private val currentAppVersion = lazy(LazyThreadSafetyMode.NONE) {
        // Example: VERSION_NAME "1.4.2d" with VERSION_CODE 57 gives [1, 4, 2, 57], and a
        // non-numeric part such as "x" in "1.x" becomes 0.
        val versionName = BuildConfig.VERSION_NAME
        val releaseVersionName = versionName.removeSuffix("d")
        releaseVersionName.split('.').map { it.toIntOrNull() ?: 0 }.toMutableList().apply {
            add(BuildConfig.VERSION_CODE)
        }.let { AppVersion(ArrayList(it)) }
    }

    override suspend fun checkAppVersionUpdated() {
        val previousVersion = DataStoreOrNullFlow(dataStore.data, CURRENT_APP_VERSION_KEY).first()?.let { AppVersion(it) }
        // On a first run nothing is stored, so the previous key stays absent, and an unchanged
        // version leaves the earlier previous value in place.
        if (previousVersion != null && previousVersion != currentAppVersion.value) {
            dataStore.set(PREVIOUS_APP_VERSION_KEY, previousVersion.versionString())
        }
        dataStore.set(CURRENT_APP_VERSION_KEY, currentAppVersion.value.versionString())
        // getPreviousAppVersion reads the store again, so the log shows what was actually saved.
        Timber.d("checkAppVersionUpdated: appVersion=${currentAppVersion.value} previousVersion=${getPreviousAppVersion()}")
    }

    suspend fun getPreviousAppVersion(): AppVersion? {
        return DataStoreOrNullFlow(dataStore.data, PREVIOUS_APP_VERSION_KEY).first()?.let { AppVersion(it) }
    }

    companion object {
        private val CURRENT_APP_VERSION_KEY = stringPreferencesKey("CURRENT_APP_VERSION")
        private val PREVIOUS_APP_VERSION_KEY = stringPreferencesKey("PREVIOUS_APP_VERSION")
    }
}
