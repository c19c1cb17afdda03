/*
 * Suspending shortcuts: one reads a single preference with a fallback, the other writes or clears
 * one inside a single edit transaction.
 */
package datastore2

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

suspend fun <T> DataStore<Preferences>.getOrDefault(
    key: Preferences.Key<T>,
    default: T
): T {
    // first takes the current snapshot and stops collecting, so the call returns once rather than
    // following later changes.
    return data.map { it[key] ?: default }.first()
}

// Stores the value, or removes the key when the value is null.
suspend fun <T> DataStore<Preferences>.set(
    key: Preferences.Key<T>,
    value: T
) {
    this.edit {
        if (value != null) {
            it[key] = value
        } else {
            it.remove(key)
        }
    }
}
