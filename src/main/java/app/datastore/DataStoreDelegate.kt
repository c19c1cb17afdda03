/*
 * Lazily builds one preferences DataStore per delegate the first time the property is read, then
 * hands back that same object on every later read.
 */
package app.datastore

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStoreFile
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.CoroutineScope

class DataStoreDelegate(
    private val name: String,
    private val produceMigrations: (Context) -> List<DataMigration<Preferences>>,
    private val scope: CoroutineScope
) : ReadOnlyProperty<Context, DataStore<Preferences>> {
    /**
     * Volatile so the unlocked fast path sees an instance fully published by another thread.
     */
    @Volatile
    private var dataStoreInstance: DataStore<Preferences>? = null
    private val lock = Any()
    override fun getValue(context: Context, property: KProperty<*>): DataStore<Preferences> {
        return dataStoreInstance ?: synchronized(lock) {
            // The field is read again under the lock because another thread may have created the
            // store while this one waited.
            var instance = dataStoreInstance
            if (instance == null) {
                // The application context keeps the store from holding a shorter-lived context,
                // and context arguments on later reads are ignored.
                val applicationContext = context.applicationContext
                instance = PreferenceDataStoreFactory.create(
                    migrations = produceMigrations.invoke(applicationContext),
                    scope = scope
                ) {
                    applicationContext.preferencesDataStoreFile(name)
                }
                dataStoreInstance = instance
            }
            return instance
        }
    }
}
