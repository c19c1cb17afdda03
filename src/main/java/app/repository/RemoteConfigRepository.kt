package app.repository

import app.model.RemoteFlags
import kotlinx.coroutines.flow.StateFlow

interface RemoteConfigRepository {
    /** Null until the flags are published. */
    fun observeConfig(): StateFlow<RemoteFlags?>

    /** Suspends until the flags are published. */
    suspend fun fetchConfig(): RemoteFlags
}
