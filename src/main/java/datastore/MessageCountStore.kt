/*
 * Persists in DataStore preferences the number of messages the user has sent, reading 0 when
 * nothing has been stored yet.
 */
package datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import datastore2.getOrDefault

class MessageCountStore(
    private val dataStore: DataStore<Preferences>
) : UserChatMessagesLocalDataSource {

    override suspend fun getSentMessagesCount() = dataStore.getOrDefault(SENT_MESSAGES_COUNT_KEY, 0)

    override suspend fun incrementSentMessages() {
        // The read and the write happen in one edit transaction, so concurrent increments are not
        // lost; an absent key starts at 0 and becomes 1.
        dataStore.edit { prefs ->
            // Stops at Int.MAX_VALUE instead of wrapping around.
            prefs[SENT_MESSAGES_COUNT_KEY] = (prefs[SENT_MESSAGES_COUNT_KEY] ?: 0).let { if (it < Int.MAX_VALUE) it + 1 else it }
        }
    }

    private companion object {

        val SENT_MESSAGES_COUNT_KEY = intPreferencesKey("SENT_MESSAGES_COUNT")
    }
}
