/*
 * Loads Firebase Remote Config once per instance and exposes the outcome as flags. The constructor
 * opens encrypted preferences, applies fetch settings and XML defaults, then starts a background
 * fetch-and-activate bounded by five seconds. When that ends, a RemoteFlagsImpl backed by this
 * repository is published into a state flow that starts as null. observeConfig hands out that
 * flow, and fetchConfig suspends until its first non-null value.
 */
package app.repository

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import app.model.RemoteFlags
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withTimeoutOrNull
import logging.AppLog

class RemoteConfigRepositoryImpl(context: Context) : RemoteConfigRepository {
    /**
     * Null means the startup fetch has not yet ended; the init coroutine sets a value once.
     */
    private val configState: MutableStateFlow<RemoteFlags?> = MutableStateFlow(null)
    private val configFlow: StateFlow<RemoteFlags?> = configState.asStateFlow()
    @JvmField
    val prefs: SharedPreferences
    /**
     * SupervisorJob keeps a failing child from cancelling the scope; the fetch runs on the IO
     * dispatcher.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    @JvmField
    val remoteConfig: FirebaseRemoteConfig

    init {
        // Preference keys are encrypted with AES256-SIV and values with AES256-GCM, under the
        // master key alias given here.
        prefs = EncryptedSharedPreferences.create(
            "RemoteConfigPrefs",
            "RemoteConfigPrefsAlias",
            context,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )

        remoteConfig = Firebase.remoteConfig
        AppLog.tag(TAG).log("init remote config")

        val configSettings = remoteConfigSettings {
            // Fetches within five seconds of the last one are served from cache.
            minimumFetchIntervalInSeconds = 5L
        }
        remoteConfig.setConfigSettingsAsync(configSettings)

        // The XML resource supplies values for keys that have no fetched value.
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)

        scope.launch {
            // fetchResult is null on timeout, or a Result holding success or the caught exception.
            val fetchResult = withTimeoutOrNull(5000L) {
                runCatching {
                    remoteConfig.fetchAndActivate().await()
                }
            }

            // Logs true or false for a finished fetch, or "Timeout" when fetchResult is null.
            AppLog.tag(TAG).log("fetch remote config: result=${fetchResult?.isSuccess ?: "Timeout"}")

            // Flags are published after success, failure or timeout alike, so fetchConfig never
            // waits forever; on failure they read whatever values are active or the defaults.
            configState.value = RemoteFlagsImpl(configRepository = this@RemoteConfigRepositoryImpl)
        }
    }

    /**
     * Collectors see null until the flags are published.
     */
    override fun observeConfig(): StateFlow<RemoteFlags?> = configFlow

    // Suspends until the flags are published after the fetch finished or timed out.
    override suspend fun fetchConfig(): RemoteFlags = configFlow.filterNotNull().first()

    private companion object {
        const val TAG = "FirebaseRemoteConfig"
    }
}
