/*
 * Projects each preferences snapshot onto one key, emitting null whenever that key is absent.
 */
package datastore2

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Retrieves a possibly-null value from DataStore in a Flow.
class DataStoreOrNullFlow<T : Any>(
    private val flow: Flow<Preferences>,
    private val key: Preferences.Key<T>
) : Flow<T?> {
    override suspend fun collect(collector: FlowCollector<T?>) {
        // Every upstream snapshot is forwarded, so an unchanged value is emitted again whenever
        // any other key changes.
        flow.collect { preferences ->
            collector.emit(preferences[key])
        }
    }
}
