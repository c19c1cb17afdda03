/*
 * Answers ShortSubsSource.isEnabled from the USE_SHORT_SUBS boolean in a Preferences DataStore,
 * with false given to getOrDefault as the default.
 */
package app.settings.subscription

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import datastore2.getOrDefault

class ShortSubsStore(
    val datastore: DataStore<Preferences>,
) : ShortSubsSource {

    override suspend fun isEnabled(): Boolean {
        val useShortSubs = false
        return datastore.getOrDefault(USE_SHORT_SUBS, useShortSubs)
    }

    companion object {
        /**
         * The string is the stored key name, so renaming it stops reading previously saved values.
         */
        val USE_SHORT_SUBS = booleanPreferencesKey("USE_SHORT_SUBS")
    }
}
